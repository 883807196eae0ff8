/*
 * Static entry points that connect Firebase code to the script bridge. getToken reads the token
 * held by the first registered FirebasePlugin. refreshToken queues a token update, which is sent
 * to the script side once the activity is resumed.
 */
package com.ss.library.firebase;

import com.google.gson.JsonObject;

import com.ss.library.core.Cocos2dxActivityUtil;
import com.ss.library.core.Cocos2dxActivityWrapper;
import com.ss.library.core.IPlugin;
import com.ss.library.core.JSBridgeHandler;

import java.util.List;

public class FirebaseBridge
{
  private static final String TAG = "FirebaseBridge";

  /**
   * Returns the first FirebasePlugin in the plugin manager, or null when no activity exists or no
   * such plugin is registered. Only the second case is logged.
   */
  private static FirebasePlugin getPlugin()
  {
    Cocos2dxActivityWrapper activity = Cocos2dxActivityWrapper.getContext();
    if (null != activity)
    {
      List<IPlugin> list = activity.getPluginManager().findPluginByClass(FirebasePlugin.class);
      if (null != list && list.size() > 0)
      {
        return (FirebasePlugin) list.get(0);
      } else
      {
        JSBridgeHandler.e(TAG, "Plugin not found");
      }
    }
    return null;
  }

  public static String getToken()
  {
    FirebasePlugin plugin = getPlugin();
    if (null != plugin)
    {
      return plugin.getToken();
    } else
    {
      // The plugin itself also returns an empty string before registration succeeds, so callers
      // cannot tell the two cases apart.
      return "";
    }
  }

  static void refreshToken(final String token)
  {
    Cocos2dxActivityUtil.runOnResumed(
        new Runnable()
        {
          @Override
          public void run()
          {
            JSBridgeHandler.i(TAG, "refreshToken: " + token);
            JsonObject json = new JsonObject();
            json.addProperty("token", token);
            // Sends {"token": value} to the script side with the fixed codes 101 and 1.
            JSBridgeHandler.apply(101, 1, json);
          }
        }
    );
  }
}
