// Stand-in for React Native's DisplayMetricsHolder (the engine is not served): the window's display
// metrics that RN lays pages out with; the fork's switch to keep them portrait on phones.
package com.facebook.react.uimanager;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayMetricsHolder {
    public static volatile boolean shouldForceVertical;

    private DisplayMetricsHolder() {
    }

    public static DisplayMetrics getWindowDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
