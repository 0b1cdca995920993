package app.codec;

import android.content.res.Resources;

/**
 * The app's system-bar helper: the status bar's height in pixels, from the system dimen.
 */
public final class AppHelper {
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
