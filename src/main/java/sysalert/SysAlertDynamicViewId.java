package sysalert;

import android.view.View;

/**
 * The view id of the app's system-alert overlay, made once per process (View.generateViewId); the
 * RN white-screen check leaves the view with this id out of its count.
 */
public final class SysAlertDynamicViewId {
    private static volatile int id;

    private SysAlertDynamicViewId() {
    }

    public static int get() {
        if (id == 0) {
            synchronized (SysAlertDynamicViewId.class) {
                if (id == 0) {
                    id = View.generateViewId();
                }
            }
        }
        return id;
    }
}
