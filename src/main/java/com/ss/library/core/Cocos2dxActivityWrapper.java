package com.ss.library.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity: holds the plug-in manager and forwards its lifecycle to every plug-in.
 */
public class Cocos2dxActivityWrapper extends Activity
{
  private static Cocos2dxActivityWrapper sContext;

  private final PluginManager mPluginManager = new PluginManager();

  /**
   * The running activity, or null before it is created and after it is destroyed.
   */
  public static Cocos2dxActivityWrapper getContext()
  {
    return sContext;
  }

  public PluginManager getPluginManager()
  {
    return mPluginManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    sContext = this;
    for (IPlugin plugin : mPluginManager.findPluginByClass(IPlugin.class))
    {
      plugin.onCreate(this, savedInstanceState);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    for (IPlugin plugin : mPluginManager.findPluginByClass(IPlugin.class))
    {
      plugin.onResume(this);
    }
    Cocos2dxActivityUtil.setResumed(this);
  }

  @Override
  protected void onPause()
  {
    Cocos2dxActivityUtil.setResumed(null);
    for (IPlugin plugin : mPluginManager.findPluginByClass(IPlugin.class))
    {
      plugin.onPause(this);
    }
    super.onPause();
  }

  @Override
  protected void onDestroy()
  {
    if (sContext == this)
    {
      sContext = null;
    }
    super.onDestroy();
  }
}
