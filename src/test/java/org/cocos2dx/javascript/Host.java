package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Does what the device would have done before AppActivity starts: creates the manifest's Firebase
 * provider and leaves in the SDK's own store (with the file that marks it as no backup) the token
 * that FCM issued earlier.
 */
public final class Host
{
  public static final String TOKEN = "token-issued-earlier";

  public static ActivityController<AppActivity> build() throws Exception
  {
    Context app = RuntimeEnvironment.getApplication();
    app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
        .putString("|T|000000000000|*", "{\"token\":\"" + TOKEN + "\",\"appVersion\":\"0\",\"timestamp\":" + System.currentTimeMillis() + "}")
        .commit();
    new File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
    Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ss.library.firebaseinitprovider");
    return Robolectric.buildActivity(AppActivity.class);
  }

  /** Waits, a bounded time, for what the SDKs do on their own threads and post to the main looper. */
  public static void waitFor(Callable<Boolean> condition) throws Exception
  {
    for (int i = 0; i < 200 && !condition.call(); i++)
    {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.call());
  }

  /** Ends the activity and clears the static state that Firebase keeps between tests. */
  public static void finish(ActivityController<AppActivity> controller) throws Exception
  {
    if (!controller.get().isDestroyed())
    {
      controller.pause().stop().destroy();
    }
    FirebaseApp.clearInstancesForTest();
    Field store = FirebaseMessaging.class.getDeclaredField("store");
    store.setAccessible(true);
    store.set(null, null);
  }
}
