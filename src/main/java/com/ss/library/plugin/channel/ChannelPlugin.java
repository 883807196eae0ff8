/*
 * Holds channel configuration as public static fields that are read through ChannelBridge. These
 * include the channel id, SDK keys, the invite code and feature switches. The class extends
 * BasePlugin but adds no behaviour, and its values apply to the whole process and are not final.
 */
package com.ss.library.plugin.channel;

import com.ss.library.core.base.BasePlugin;

public class ChannelPlugin extends BasePlugin
{
  public static String ID = "1910002";
  public static String ADJUST_TOKEN = "YOUR_ADJUST_APP_TOKEN";
  public static String APPS_FLYER_KEY = "null";
  public static String FB_PIXEL_ID = "null";
  public static String FB_PIXEL_TOKEN = "null";
  public static String FB_PIXEL_AREA = "hi_IN";

  public static String INVITE_CODE = "Input Your Invite Code";

  public static String ST_ADVERTISING_ID = "Input custom Advertising Id";

  public static boolean IS_STORE_APP = false;

  public static int GAME_STYLE = 0;

  // SDK聚合
  public static boolean HAS_BE_REPORT_SDK = false;

  public static boolean HAS_APPSFLYER_SDK = false;

  // Logo&工装
  public static boolean IS_CUSTOM_LOGO = false;

  // Web2App
  public static boolean HAS_WEB2APP_API = false;

  public static boolean HAS_WEB2APP_SDK = false;

  public static boolean HAS_WEB2APP_FB = false;

  public static boolean IS_NEED_GPS = false;
}
