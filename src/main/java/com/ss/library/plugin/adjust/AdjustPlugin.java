/*
 * Plugin that starts the Adjust SDK when the activity is created, mirrors its install attribution
 * into a JSON object and records the Google advertising id. Activity pause and resume are
 * forwarded to Adjust, and track and trackPurchase send events by token. Attribution comes either
 * from Adjust's change callback or, on the first request, from Adjust.getAttribution. Both paths
 * fill the same JSON object, which getAttribution returns.
 */
package com.ss.library.plugin.adjust;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonObject;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.ss.library.core.Cocos2dxActivityWrapper;
import com.ss.library.core.JSBridgeHandler;
import com.ss.library.core.base.BasePlugin;
import com.ss.library.plugin.channel.ChannelBridge;

public class AdjustPlugin extends BasePlugin
{
  private AdjustAttribution _adjustAttribution;

  /**
   * One object lives for the plugin's whole lifetime. Each update overwrites its keys in place, so
   * a caller holding a returned reference sees later changes.
   */
  private JsonObject _attributionJson = new JsonObject();

  private String mGoogleAdId;

  /**
   * Copies every attribution field into the JSON object, and does nothing while no attribution is
   * known.
   */
  private void setAttribution()
  {
    if (_adjustAttribution == null)
    {
      return;
    }
    _attributionJson.addProperty("trackerToken", _adjustAttribution.trackerToken);
    _attributionJson.addProperty("trackerName", _adjustAttribution.trackerName);
    _attributionJson.addProperty("network", _adjustAttribution.network);
    _attributionJson.addProperty("campaign", _adjustAttribution.campaign);
    _attributionJson.addProperty("adgroup", _adjustAttribution.adgroup);
    _attributionJson.addProperty("creative", _adjustAttribution.creative);
    _attributionJson.addProperty("clickLabel", _adjustAttribution.clickLabel);
    _attributionJson.addProperty("adid", _adjustAttribution.adid);
    _attributionJson.addProperty("costType", _adjustAttribution.costType);
    // costAmount is a number object, so it is stored as its string form. A missing amount is
    // stored as JSON null.
    _attributionJson.addProperty("costAmount", _adjustAttribution.costAmount == null ? null : _adjustAttribution.costAmount.toString());
    _attributionJson.addProperty("costCurrency", _adjustAttribution.costCurrency);
    _attributionJson.addProperty("fbInstallReferrer", _adjustAttribution.fbInstallReferrer);
  }

  public JsonObject getAttribution()
  {
    // The attribution is fetched lazily. If Adjust has none yet, the JSON stays empty and the next
    // call tries again.
    if (_adjustAttribution == null)
    {
      _adjustAttribution = Adjust.getAttribution();
      setAttribution();
    }
    return _attributionJson;
  }

  /**
   * Null until Adjust reports the id through the callback started in init.
   */
  public String getGoogleAdId()
  {
    return mGoogleAdId;
  }

  public void init()
  {
    JSBridgeHandler.d(TAG, "init AdjustPlugin");

    // The app token comes from the channel configuration held in ChannelPlugin.
    String token = ChannelBridge.getAdjustToken();
    AdjustConfig config = new AdjustConfig(Cocos2dxActivityWrapper.getContext(), token, AdjustConfig.ENVIRONMENT_PRODUCTION);
    // Selects Adjust's India URL strategy for its endpoints.
    config.setUrlStrategy(AdjustConfig.URL_STRATEGY_INDIA);
    config.setOnAttributionChangedListener(new OnAttributionChangedListener()
      {
        @Override
        public void onAttributionChanged(AdjustAttribution adjustAttribution)
        {
          JSBridgeHandler.d(TAG, "onAttributionChanged");
          JSBridgeHandler.d(TAG, " adjustAttribution.adid = " + adjustAttribution.adid);
          _adjustAttribution = adjustAttribution;
          setAttribution();
        }
      });
    Adjust.onCreate(config);

    Adjust.getGoogleAdId(mContext, new OnDeviceIdsRead()
      {
        @Override
        public void onGoogleAdIdRead(String googleAdId)
        {
          JSBridgeHandler.d(TAG, "getGoogleAdId:" + googleAdId);
          mGoogleAdId = googleAdId;
        }
      });
  }

  @Override
  public void onCreate(Activity activity, Bundle savedInstanceState)
  {
    super.onCreate(activity, savedInstanceState);

    init();
  }

  /**
   * Pause and resume are forwarded so that Adjust's session tracking follows the activity
   * lifecycle.
   */
  @Override
  public void onPause(Activity activity)
  {
    super.onPause(activity);
    Adjust.onPause();
  }

  @Override
  public void onResume(Activity activity)
  {
    super.onResume(activity);
    Adjust.onResume();
  }

  public void track(String eventToken)
  {
    AdjustEvent adjustEvent = new AdjustEvent(eventToken);
    Adjust.trackEvent(adjustEvent);
  }

  /**
   * The int revenue is passed to setRevenue as a double with the fixed currency INR. For example,
   * 250 is reported as 250.0 INR together with the given order id.
   */
  public void trackPurchase(String eventToken, String orderId, int revenue)
  {
    AdjustEvent event = new AdjustEvent(eventToken);
    event.setRevenue(revenue, "INR");
    event.setOrderId(orderId);
    Adjust.trackEvent(event);
  }
}
