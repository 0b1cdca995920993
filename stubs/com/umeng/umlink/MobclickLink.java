// Stand-in for the Umeng U-Link SDK (com.umeng.umsdk:link, not served): deferred deep links come
// from Umeng's attribution servers, which this machine has none of, so every install is one that
// no shared link led to: onInstall answers empty parameters and no link.
package com.umeng.umlink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class MobclickLink {
    private MobclickLink() {
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstall(new HashMap<>(), null));
    }
}
