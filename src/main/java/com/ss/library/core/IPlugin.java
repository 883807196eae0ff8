package com.ss.library.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * A plug-in of the game's activity: it receives the activity's lifecycle.
 */
public interface IPlugin
{
  void onCreate(Activity activity, Bundle savedInstanceState);

  void onResume(Activity activity);

  void onPause(Activity activity);
}
