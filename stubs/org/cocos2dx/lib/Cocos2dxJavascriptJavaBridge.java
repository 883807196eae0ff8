// Stand-in for the Cocos2d-x engine's JS bridge, which is not served: instead of evaluating the
// script in the game's JavaScript, it logs it under the tag "Cocos2dxJsBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge
{
  public static int evalString(String value)
  {
    Log.i("Cocos2dxJsBridge", value);
    return 0;
  }
}
