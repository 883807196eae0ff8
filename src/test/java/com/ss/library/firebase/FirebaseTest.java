/*
 * Exercises the Firebase plug-in and the messaging service inside a Robolectric AppActivity built
 * by Host. Each test starts the activity, which registers FirebasePlugin, and creates a fresh
 * AppFirebaseMessagingService. It then checks what reaches JavaScript, the SDK's preferences and
 * the notifications shown. Scripts are read back from the Cocos2dxJsBridge log tag, and the extras
 * the service attaches are read from its AppFirebase log. finish tears down the activity and
 * Firebase's static instances, so the next test starts from the store that Host writes.
 */
package com.ss.library.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest
{
  private ActivityController<AppActivity> controller;
  private AppFirebaseMessagingService service;

  @Before
  public void start() throws Exception
  {
    // setup runs create, start and resume, and Host has already written the earlier token into the
    // SDK's store before building the activity.
    controller = Host.build().setup();
    service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
  }

  @After
  public void finish() throws Exception
  {
    Host.finish(controller);
  }

  @Test
  public void startRegistersTheTokenForJsAndTurnsAutoInitOn() throws Exception
  {
    FirebasePlugin plugin = (FirebasePlugin) controller.get().getPluginManager().findPluginByClass(FirebasePlugin.class).get(0);
    // The token is fetched on the SDK's threads, so waitFor idles the main looper until the
    // plug-in holds it, for up to 200 tries of 50 ms.
    Host.waitFor(() -> Host.TOKEN.equals(plugin.getToken()));
    assertEquals(Host.TOKEN, FirebaseBridge.getToken());
    assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).getBoolean("auto_init", false));

    // Once the activity is destroyed, the bridge must no longer return the token.
    controller.pause().stop().destroy();
    assertEquals("", FirebaseBridge.getToken());
  }

  private static List<ShadowLog.LogItem> scripts()
  {
    return ShadowLog.getLogsForTag("Cocos2dxJsBridge");
  }

  @Test
  public void newTokenReachesJsOnceTheActivityIsResumed()
  {
    service.onNewToken("fresh-token");
    // The activity is resumed here, so the script is logged before onNewToken returns.
    assertEquals("JSBridgeHandler.apply(101, 1, {\"token\":\"fresh-token\"});", scripts().get(0).msg);

    controller.pause();
    service.onNewToken("token-while-paused");
    // While the activity is paused, nothing reaches the bridge, and the following resume must
    // deliver the token that arrived meanwhile.
    assertEquals(1, scripts().size());
    controller.resume();
    assertEquals("JSBridgeHandler.apply(101, 1, {\"token\":\"token-while-paused\"});", scripts().get(1).msg);
    controller.pause().resume();
    // A second resume logs nothing more, because setResumed clears its pending tasks after running
    // them.
    assertEquals("delivered once", 2, scripts().size());
  }

  private Notification receive(String title, String body, String dataKey)
  {
    Bundle bundle = new Bundle();
    // Notification keys go in only with a body, so a null body gives a data-only message.
    if (null != body)
    {
      bundle.putString("gcm.n.e", "1");
      bundle.putString("gcm.n.title", title);
      bundle.putString("gcm.n.body", body);
    }
    if (null != dataKey)
    {
      bundle.putString(dataKey, "7");
    }
    service.onMessageReceived(new RemoteMessage(bundle));
    List<Notification> shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    // Returns null when the service showed no notification.
    return shown.isEmpty() ? null : shown.get(0);
  }

  private static long extrasPut()
  {
    return ShadowLog.getLogsForTag("AppFirebase").stream().filter(item -> item.msg.startsWith("putExtra:")).count();
  }

  @Test
  public void pushShowsANotificationThatOpensTheGameWithTheData() throws Exception
  {
    Notification notification = receive("Bonus", "Your bonus is ready", "room");
    assertEquals("777", notification.getChannelId());
    assertEquals(R.drawable.fcm_icon, notification.getSmallIcon().getResId());
    assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Your bonus is ready", notification.extras.getString(Notification.EXTRA_TEXT));
    assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    // Tapping the notification opens AppActivity with the message's data as string extras.
    assertEquals(AppActivity.class, Class.forName(tap.getComponent().getClassName()));
    assertEquals("7", tap.getStringExtra("room"));
  }

  @Test
  public void pushBranches()
  {
    assertNull("a data-only message shows nothing", receive(null, null, "room"));
    Notification notification = receive("", "Come back", "room");
    // An empty title falls back to this default.
    assertEquals("Play Game", notification.extras.getString(Notification.EXTRA_TITLE));
    // Android replaces the reused pending intent's extras; Robolectric merges them, so the extras
    // that the service puts are read from its log.
    long extras = extrasPut();
    receive("Later", "No data", null);
    // The count is unchanged, so a message without data puts no extras.
    assertEquals("a later message carries no old data", extras, extrasPut());
  }
}
