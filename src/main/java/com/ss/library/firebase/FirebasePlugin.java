/*
 * Plugin that requests the Firebase messaging registration token when the activity is created and
 * keeps it for FirebaseBridge.getToken. The request is asynchronous, so the token stays an empty
 * string until it completes successfully. Auto-init is enabled right after the request is issued.
 */
package com.ss.library.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ss.library.core.JSBridgeHandler;
import com.ss.library.core.base.BasePlugin;

public class FirebasePlugin extends BasePlugin
{
    protected static final String TAG = FirebasePlugin.class.getSimpleName();

    /**
     * Empty until the first successful token request. A later token change arrives through
     * AppFirebaseMessagingService.onNewToken and is not stored here.
     */
    private String mToken = "";

    private void initFirebaseCrashlytics()
    {
    }

    private void register()
    {
        FirebaseMessaging.getInstance().getToken()
                 .addOnCompleteListener(new OnCompleteListener<String>()
                 {
                     @Override
                     public void onComplete(Task<String> task)
                     {
                         // On failure the earlier token value is kept and only a warning is
                         // logged.
                         if (!task.isSuccessful())
                         {
                             Log.w(TAG, "register failed:" + task.getException());
                             return;
                         }

                         // Get new FCM registration token
                         String token = task.getResult();

                         mToken = token;
                         JSBridgeHandler.d(TAG, "register success:" + token);
                     }
                 });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState)
    {
        super.onCreate(activity, savedInstanceState);

        register();
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }


    public String getToken()
    {
        return mToken;
    }
}
