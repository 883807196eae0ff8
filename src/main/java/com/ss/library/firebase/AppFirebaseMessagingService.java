/*
 * Receives Firebase Cloud Messaging callbacks and turns them into app actions. When a message
 * arrives, its data payload is kept in mData. If the message also has a notification payload with
 * a body, a system notification is built, and tapping it opens the game activity with those data
 * pairs as intent extras. New registration tokens are forwarded to FirebaseBridge, which passes
 * them on to the script layer.
 */
package com.ss.library.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ss.library.core.Cocos2dxActivityWrapper;
import com.ss.library.core.JSBridgeHandler;

import java.util.Map;

public class AppFirebaseMessagingService extends FirebaseMessagingService
{
  private static final String TAG = "AppFirebase";

  /**
   * Data pairs of the message being handled. It is reset for every message, so one message's pairs
   * never reach another message's notification.
   */
  private Map<String, String> mData = null;

  /**
   * Create and show a simple notification containing the received FCM message.
   *
   * @param title notification title.
   * @param messageBody FCM message body received.
   */
  private void sendNotification(String title, String messageBody)
  {
    // The target activity is named by a string, so the intent is explicit and opens that class
    // inside the app's own package.
    ComponentName componentName = new ComponentName(Cocos2dxActivityWrapper.getContext().getPackageName(), "org.cocos2dx.javascript.AppActivity");
    Intent intent = new Intent().setComponent(componentName);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (null != mData)
    {
      JSBridgeHandler.d(TAG, "client sendNotification: putExtra");
      for (String key : mData.keySet())
      {
        JSBridgeHandler.d(TAG, "putExtra: " + key + " -> " + mData.get(key));
        // Each data pair becomes a String extra. For example, the pair {"room":"12"} gives the
        // extra "room" = "12".
        intent.putExtra(key, mData.get(key));
      }
    }

    // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching pending intent is reused
    // and its extras are replaced by this message's.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    String NEWS_CHANNEL_ID = "777";
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NEWS_CHANNEL_ID).setSmallIcon(R.drawable.fcm_icon).setContentTitle(title).setContentText(messageBody).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);

    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Notification channels exist only from Android 8.0. Creating a channel whose id already
    // exists leaves a single channel, so repeating this for each message does not add channels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      NotificationChannel channel = new NotificationChannel(NEWS_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(channel);
    }

    // The fixed id 0 makes each new notification replace the previous one instead of stacking.
    notificationManager.notify(0, notificationBuilder.build());
  }

  private void sendRegistrationToServer(String token)
  {
    FirebaseBridge.refreshToken(token);
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage)
  {
    JSBridgeHandler.d(TAG, "From: " + remoteMessage.getFrom());

    mData = null;
    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0)
    {
      mData = remoteMessage.getData();
      JSBridgeHandler.d(TAG, "Message data payload: " + mData);
    }

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null)
    {
      JSBridgeHandler.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
      String msg = remoteMessage.getNotification().getBody();
      String title = remoteMessage.getNotification().getTitle();
      // Only a notification that has a body is shown. A data-only message is logged and stored but
      // displays nothing. A missing or empty title falls back to "Play Game".
      if (null != msg)
      {
        if (null == title || title.equals(""))
        {
          title = "Play Game";
        }
        sendNotification(title, msg);
      }
    }
  }

  /**
   * Called by Firebase when the registration token changes. The token goes to
   * FirebaseBridge.refreshToken, which delivers it once the activity is resumed.
   */
  @Override
  public void onNewToken(String token)
  {
    JSBridgeHandler.d(TAG, "Refreshed token: " + token);
    sendRegistrationToServer(token);
  }
}
