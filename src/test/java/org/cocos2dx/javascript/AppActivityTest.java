/*
 * Checks that AppActivity registers its three plug-ins, that the wrapper forwards create, resume
 * and pause to them, and that ChannelBridge reads ChannelPlugin's static values.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.ss.library.core.PluginManager;
import com.ss.library.core.base.BasePlugin;
import com.ss.library.firebase.FirebasePlugin;
import com.ss.library.plugin.adjust.AdjustPlugin;
import com.ss.library.plugin.channel.ChannelBridge;
import com.ss.library.plugin.channel.ChannelPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
  @Test
  public void startRegistersThePluginsAndForwardsTheLifecycle() throws Exception
  {
    // build only constructs the activity and onCreate has not run, so a plug-in registered now
    // still receives onCreate and sits ahead of the three that AppActivity adds.
    ActivityController<AppActivity> controller = Host.build();
    PluginManager manager = controller.get().getPluginManager();
    final StringBuilder calls = new StringBuilder();
    manager.register(new BasePlugin()
    {
      @Override
      public void onCreate(Activity activity, Bundle savedInstanceState)
      {
        calls.append("create ");
      }

      @Override
      public void onResume(Activity activity)
      {
        calls.append("resume ");
      }

      @Override
      public void onPause(Activity activity)
      {
        calls.append("pause ");
      }
    });
    controller.setup();
    assertEquals(1, manager.findPluginByClass(ChannelPlugin.class).size());
    assertEquals(1, manager.findPluginByClass(FirebasePlugin.class).size());
    assertEquals(1, manager.findPluginByClass(AdjustPlugin.class).size());
    // Four means the three registered plug-ins are BasePlugin subclasses, plus the test's own.
    assertEquals(4, manager.findPluginByClass(BasePlugin.class).size());
    Host.finish(controller);
    // Stop and destroy forward nothing to plug-ins, so finish adds only pause.
    assertEquals("create resume pause ", calls.toString());
  }

  @Test
  public void channelBridgeReadsTheCurrentChannelValues()
  {
    assertEquals("1910002", ChannelBridge.getChannelId());
    assertEquals("YOUR_ADJUST_APP_TOKEN", ChannelBridge.getAdjustToken());
    String shipped = ChannelPlugin.INVITE_CODE;
    // INVITE_CODE is a mutable static, so it is set here and restored below for the other tests.
    ChannelPlugin.INVITE_CODE = "ABC123";
    assertEquals("ID:1910002\nINVITE_CODE:ABC123\nST_ADVERTISING_ID:Input custom Advertising Id", ChannelBridge.testInfo());
    ChannelPlugin.INVITE_CODE = shipped;
  }
}
