/*
 * Registers the channel, Firebase and Adjust plug-ins with this activity's own plug-in manager.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.ss.library.core.Cocos2dxActivityWrapper;
import com.ss.library.firebase.FirebasePlugin;
import com.ss.library.plugin.adjust.AdjustPlugin;
import com.ss.library.plugin.channel.ChannelPlugin;

/**
 * The game's main activity: registers the plug-ins before they receive onCreate.
 */
public class AppActivity extends Cocos2dxActivityWrapper
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    getPluginManager().register(new ChannelPlugin());
    getPluginManager().register(new FirebasePlugin());
    getPluginManager().register(new AdjustPlugin());
    // This call must stay after the registrations, because the wrapper's onCreate forwards
    // onCreate only to plug-ins registered by then, in registration order.
    super.onCreate(savedInstanceState);
  }
}
