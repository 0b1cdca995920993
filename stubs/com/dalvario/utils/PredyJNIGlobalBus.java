// Stand-in for the Predy SDK's global JNI settings (a vendor library; not served): the largest pixel
// ratio a Predy view renders at, the screen's density rounded up.
package com.dalvario.utils;

import android.content.res.Resources;

public final class PredyJNIGlobalBus {
    private PredyJNIGlobalBus() {
    }

    public static int getMaxScreenRatio() {
        return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density);
    }
}
