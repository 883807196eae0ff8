/*
 * Runs AdjustPlugin against the Adjust SDK in Robolectric and checks its effects in the files the
 * SDK persists, not on the network. setUp gives the app the channel's app token, INTERNET, the
 * Play Store package and an ad id service. start builds AppActivity through Host and returns its
 * AdjustPlugin, and read and queued deserialize the SDK's package queue and activity state.
 * tearDown destroys the activity, tears down Adjust and restores the channel token, so each test
 * starts afresh.
 */
package com.ss.library.plugin.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;

import com.adjust.sdk.ActivityKind;
import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.ActivityState;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.AdjustTestOptions;
import com.google.gson.JsonObject;
import com.ss.library.plugin.channel.ChannelPlugin;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdjustPluginTest
{
  private static final String APP_TOKEN = "abcdefghijkl";
  private static final String AD_ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * This is captured when the test instance is made, before setUp overwrites the static token, so
   * tearDown can put the shipped value back.
   */
  private final String shippedToken = ChannelPlugin.ADJUST_TOKEN;
  private ActivityController<AppActivity> controller;

  @Before
  public void setUp()
  {
    // What the device and the install leave: INTERNET granted, Play services answering the ad id.
    ChannelPlugin.ADJUST_TOKEN = APP_TOKEN;
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    PackageInfo vending = new PackageInfo();
    vending.packageName = "com.android.vending";
    shadowOf(app.getPackageManager()).installPackage(vending);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
        new ComponentName("com.google.android.gms", "AdvertisingIdService"),
        new Binder()
        {
          @Override
          protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
          {
            // Rejects a call whose interface token differs; each reply starts with
            // writeNoException, then transaction code 1 gets AD_ID and any other code gets an int
            // 0.
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            reply.writeNoException();
            if (code == 1)
            {
              reply.writeString(AD_ID);
            } else
            {
              reply.writeInt(0);
            }
            return true;
          }
        });
    // Nothing leaves this machine: Adjust's hosts are replaced by a closed loopback port.
    AdjustFactory.setBaseUrl("https://127.0.0.1:9");
    AdjustFactory.setGdprUrl("https://127.0.0.1:9");
    AdjustFactory.setSubscriptionUrl("https://127.0.0.1:9");
    // With a 1500 ms session interval, a pause of a little over 1.5 s is enough for the next
    // resume to count as a new session.
    AdjustFactory.setSessionInterval(1500);
  }

  @After
  public void tearDown() throws Exception
  {
    Host.finish(controller);
    AdjustTestOptions options = new AdjustTestOptions();
    options.context = app;
    // teardown asks the SDK to drop its running state, so the next test's activity starts the SDK
    // again.
    options.teardown = true;
    Adjust.setTestOptions(options);
    ChannelPlugin.ADJUST_TOKEN = shippedToken;
  }

  private AdjustPlugin start() throws Exception
  {
    controller = Host.build().setup();
    return (AdjustPlugin) controller.get().getPluginManager().findPluginByClass(AdjustPlugin.class).get(0);
  }

  /** What Adjust has persisted in its files (its package queue, its state), or none. */
  @SuppressWarnings("unchecked")
  private <T> T read(String name, T none)
  {
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(app.getFilesDir(), name))))
    {
      // The SDK writes these files with Java serialization, so reading one back gives its objects.
      return (T) in.readObject();
    } catch (Exception notYetWritten)
    {
      // A missing or partly written file counts as nothing persisted yet, so waitFor simply
      // retries.
      return none;
    }
  }

  private List<Map<String, String>> queued(ActivityKind kind)
  {
    List<Map<String, String>> list = new ArrayList<>();
    for (ActivityPackage activityPackage : this.<List<ActivityPackage>>read("AdjustIoPackageQueue", new ArrayList<>()))
    {
      if (activityPackage.getActivityKind() == kind)
      {
        list.add(activityPackage.getParameters());
      }
    }
    return list;
  }

  @Test
  public void startQueuesASessionWithTheChannelTokenAndPauseResumeReachAdjust() throws Exception
  {
    AdjustPlugin plugin = start();
    // Session tracking runs on the SDK's own thread, and the session shows up only once it is
    // written to the package queue.
    Host.waitFor(() -> queued(ActivityKind.SESSION).size() == 1);
    assertEquals(APP_TOKEN, queued(ActivityKind.SESSION).get(0).get("app_token"));
    assertEquals("no attribution held: the unfilled object", 0, plugin.getAttribution().size());

    // The 100 ms sleep keeps pausedAt after the lastActivity stored at start, so the following
    // wait passes only once the pause itself is persisted.
    Thread.sleep(100);
    long pausedAt = System.currentTimeMillis();
    controller.pause();
    Host.waitFor(() -> read("AdjustIoActivityState", new ActivityState()).lastActivity >= pausedAt);
    // 1600 ms exceeds the 1500 ms interval set in setUp, so this resume queues a second session
    // rather than extending the first.
    Thread.sleep(1600);
    controller.resume();
    Host.waitFor(() -> queued(ActivityKind.SESSION).size() == 2);
  }

  @Test
  public void eventAndPurchaseAreQueued() throws Exception
  {
    AdjustPlugin plugin = start();
    plugin.track("evt001");
    // Both calls are queued as EVENT packages in call order, so the purchase is the second.
    plugin.trackPurchase("buy001", "order-42", 500);
    Host.waitFor(() -> queued(ActivityKind.EVENT).size() == 2);
    assertEquals("evt001", queued(ActivityKind.EVENT).get(0).get("event_token"));
    Map<String, String> purchase = queued(ActivityKind.EVENT).get(1);
    assertEquals("buy001", purchase.get("event_token"));
    assertEquals(500.0, Double.parseDouble(purchase.get("revenue")), 0);
    assertEquals("INR", purchase.get("currency"));
    assertEquals("order-42", purchase.get("deduplication_id"));
  }

  @Test
  public void attributionAndAdvertisingIdReachJs() throws Exception
  {
    // The attribution that Adjust's server gave earlier, as the SDK persisted it.
    AdjustAttribution given = new AdjustAttribution();
    given.trackerToken = "trk123";
    given.network = "Organic";
    given.costAmount = 0.5;
    // The attribution is written before start, so the SDK loads it as the attribution it already
    // holds.
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getFilesDir(), "AdjustAttribution"))))
    {
      out.writeObject(given);
    }
    AdjustPlugin plugin = start();
    JsonObject json = plugin.getAttribution();
    Host.waitFor(() -> plugin.getAttribution().has("trackerToken"));
    // Same object: the plug-in fills the JsonObject it returned earlier rather than handing out a
    // new one.
    assertSame(json, plugin.getAttribution());
    assertEquals("trk123", json.get("trackerToken").getAsString());
    assertEquals("Organic", json.get("network").getAsString());
    assertEquals("0.5", json.get("costAmount").getAsString());
    // A field the attribution leaves null is kept as JsonNull, not dropped.
    assertTrue(json.get("costCurrency").isJsonNull());

    // The ad id is read from the binder registered in setUp, and waitFor allows for it to arrive
    // later.
    Host.waitFor(() -> AD_ID.equals(plugin.getGoogleAdId()));
  }
}
