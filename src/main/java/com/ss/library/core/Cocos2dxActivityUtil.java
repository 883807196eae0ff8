package com.ss.library.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxActivityUtil
{
  private static Activity sResumed;

  private static final List<Runnable> sPending = new ArrayList<>();

  /**
   * Runs the task on the UI thread now when the activity is resumed, else at its next resume.
   */
  public static synchronized void runOnResumed(Runnable task)
  {
    if (null != sResumed)
    {
      sResumed.runOnUiThread(task);
    } else
    {
      sPending.add(task);
    }
  }

  static synchronized void setResumed(Activity activity)
  {
    sResumed = activity;
    if (null != activity)
    {
      for (Runnable task : sPending)
      {
        activity.runOnUiThread(task);
      }
      sPending.clear();
    }
  }
}
