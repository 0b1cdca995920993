// Stand-in for the QQ Connect SDK's Tencent entry (com.tencent.tauth; not served): whether this
// device can share to QQ, which is whether the QQ app is installed.
package com.tencent.tauth;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    public static boolean isSupportShareToQQ(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
