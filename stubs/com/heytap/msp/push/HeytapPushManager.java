/*
 * Stand-in for the OPPO/HeyTap push SDK's manager (not served). Push is supported where the
 * phone's push service app (com.heytap.mcs, or com.coloros.mcs on older ColorOS) is installed;
 * register keeps the app's result callback, which hears the push service's answer when that
 * service starts the SDK's DataMessageCallbackService; the register id is the one it answered.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.msp.push.callback.ICallBackResultService;

import push.callback.CallBackResult;

public class HeytapPushManager {
    /** The push service's command of a register result. */
    public static final int COMMAND_REGISTER = 12289;

    private static ICallBackResultService callback;
    private static String registerId = "";

    public static boolean isSupportPush(Context context) {
        for (String pkg : new String[]{"com.heytap.mcs", "com.coloros.mcs"}) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultCallback) {
        callback = resultCallback;
    }

    public static void unRegister() {
        registerId = "";
    }

    public static String getRegisterID() {
        return registerId;
    }

    /** A command result the push service sent: a register result goes to the kept callback. */
    public static void onCommandResult(CallBackResult result) {
        if (result.mCommand != COMMAND_REGISTER) {
            return;
        }
        if (result.mResponseCode == 0) {
            registerId = result.mContent;
        }
        if (callback != null) {
            callback.onRegister(result.mResponseCode, result.mContent, result.mAppPackage, result.miniProgramPkg);
        }
    }
}
