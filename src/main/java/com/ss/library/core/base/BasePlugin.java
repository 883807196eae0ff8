package com.ss.library.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ss.library.core.IPlugin;

/**
 * Keeps the activity as the plug-in's context; the lifecycle methods are for subclasses to extend.
 */
public class BasePlugin implements IPlugin
{
  protected final String TAG = getClass().getSimpleName();

  protected Context mContext;

  @Override
  public void onCreate(Activity activity, Bundle savedInstanceState)
  {
    mContext = activity;
  }

  @Override
  public void onResume(Activity activity)
  {
  }

  @Override
  public void onPause(Activity activity)
  {
  }
}
