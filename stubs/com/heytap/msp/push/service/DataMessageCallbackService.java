/*
 * Stand-in for the OPPO/HeyTap push SDK's message service (not served), which the phone's push
 * service app starts with its answers: an intent of type 4105 is a command result (extras command,
 * code, content, appPackage), handed to HeytapPushManager as the app's push.callback.CallBackResult.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.HeytapPushManager;

import push.callback.CallBackResult;

public class DataMessageCallbackService extends Service {
    public static final String ACTION = "com.heytap.mcs.action.RECEIVE_MCS_MESSAGE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("type", 0) == new CallBackResult().getType()) {
            CallBackResult result = new CallBackResult();
            result.mCommand = intent.getIntExtra("command", 0);
            result.mResponseCode = intent.getIntExtra("code", -2);
            result.mContent = intent.getStringExtra("content");
            result.mAppPackage = intent.getStringExtra("appPackage");
            HeytapPushManager.onCommandResult(result);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
