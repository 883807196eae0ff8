package com.ss.library.core;

import android.util.Log;

import com.google.gson.JsonObject;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Locale;

/**
 * Logging for the plug-ins, and calls from Java into the game's JavaScript.
 */
public class JSBridgeHandler
{
  public static void d(String tag, String msg)
  {
    Log.d(tag, msg);
  }

  public static void i(String tag, String msg)
  {
    Log.i(tag, msg);
  }

  public static void e(String tag, String msg)
  {
    Log.e(tag, msg);
  }

  /**
   * Hands the call to the engine's JS bridge as one statement, e.g.
   * JSBridgeHandler.apply(101, 1, {"token":"..."});
   */
  public static void apply(int type, int code, JsonObject json)
  {
    Cocos2dxJavascriptJavaBridge.evalString(String.format(Locale.US, "JSBridgeHandler.apply(%d, %d, %s);", type, code, json));
  }
}
