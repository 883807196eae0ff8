package com.ss.library.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import c.a.a.b.f.d_2;
import c.a.a.b.f.i;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ss.library.core.JSBridgeHandler;
import com.ss.library.core.base.BasePlugin;

public class FirebasePlugin extends BasePlugin
{
    protected static final String TAG = FirebasePlugin.class.getSimpleName();

    /**
     * Stays "" until the asynchronous registration succeeds, and remains "" if it fails.
     */
    private String mToken = "";

    private void initFirebaseCrashlytics()
    {
    }

    private void register()
    {
        // Asynchronous, so getToken can be called before completion and return "". A failure is
        // only logged, with no retry here.
        FirebaseMessaging.f().i()
                 .b(new d_2<String>()
                 {
                     @Override
                     public void onComplete(i<String> task)
                     {
                         if (!task.m())
                         {
                             Log.w(TAG, "register failed:" + task.h());
                             return;
                         }

                         // Get new FCM registration token
                         String token = task.i();

                         mToken = token;
                         JSBridgeHandler.d(TAG, "register success:" + token);
                     }
                 });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState)
    {
        // Runs after the base setup, then starts registration before the second FirebaseMessaging
        // call.
        super.onCreate(activity, savedInstanceState);

        register();
        FirebaseMessaging.f().A(true);
    }


    public String getToken()
    {
        return mToken;
    }
}
