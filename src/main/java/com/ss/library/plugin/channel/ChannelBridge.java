/*
 * Static read-only access to the per-channel configuration held in ChannelPlugin's static fields.
 * Each getter returns the current field value directly, without a plugin instance or an activity,
 * so it works before plugins are created. testInfo joins a few of these values into one string.
 */
package com.ss.library.plugin.channel;

import com.ss.library.core.Cocos2dxActivityWrapper;
import com.ss.library.core.IPlugin;
import com.ss.library.core.JSBridgeHandler;

import java.util.List;

public class ChannelBridge
{
  private static final String TAG = "ChannelBridge";

  /**
   * Looks up the first registered ChannelPlugin, or returns null when there is no activity or no
   * such plugin. Only the missing-plugin case is logged.
   */
  private static ChannelPlugin getPlugin()
  {
    Cocos2dxActivityWrapper activity = Cocos2dxActivityWrapper.getContext();
    if (null != activity)
    {
      List<IPlugin> list = activity.getPluginManager().findPluginByClass(ChannelPlugin.class);
      if (null != list && list.size() > 0)
      {
        return (ChannelPlugin) list.get(0);
      } else
      {
        JSBridgeHandler.e(TAG, "Plugin not found");
      }
    }
    return null;
  }

  /**
   * The fields are not final, so a value changed at runtime is what these getters return
   * afterwards.
   */
  public static String getChannelId()
  {
    return ChannelPlugin.ID;
  }

  public static String getAdjustToken()
  {
    return ChannelPlugin.ADJUST_TOKEN;
  }

  public static String getAppsFlyerKey()
  {
    return ChannelPlugin.APPS_FLYER_KEY;
  }

  public static String getFbPixelId()
  {
    return ChannelPlugin.FB_PIXEL_ID;
  }

  public static String getFbPixelToken()
  {
    return ChannelPlugin.FB_PIXEL_TOKEN;
  }

  public static String getFbPixelArea()
  {
    return ChannelPlugin.FB_PIXEL_AREA;
  }

  public static String getInviteCode()
  {
    return ChannelPlugin.INVITE_CODE;
  }

  public static String getSTAdvertisingId()
  {
    return ChannelPlugin.ST_ADVERTISING_ID;
  }

  public static boolean isStoreApp() { return ChannelPlugin.IS_STORE_APP;}

  public static int getGameStyle() { return ChannelPlugin.GAME_STYLE;}

  public static boolean isHasBeReportSdk() { return ChannelPlugin.HAS_BE_REPORT_SDK;}

  public static boolean isHasAppsflyerSdk() { return ChannelPlugin.HAS_APPSFLYER_SDK;}

  public static boolean isCustomLogo() { return ChannelPlugin.IS_CUSTOM_LOGO;}

  public static boolean isHasWeb2AppApi() { return ChannelPlugin.HAS_WEB2APP_API;}

  public static boolean isHasWeb2AppSdk() { return ChannelPlugin.HAS_WEB2APP_SDK;}

  public static boolean isHasWeb2AppFb() { return ChannelPlugin.HAS_WEB2APP_FB;}

  public static boolean isNeedGps() { return ChannelPlugin.IS_NEED_GPS;}

  /**
   * Builds three newline-separated "name:value" lines holding the channel id, the invite code and
   * the custom advertising id.
   */
  public static String testInfo()
  {
    return "ID:" + ChannelPlugin.ID +
        "\nINVITE_CODE:" + ChannelPlugin.INVITE_CODE +
        "\nST_ADVERTISING_ID:" + ChannelPlugin.ST_ADVERTISING_ID;
  }
}
