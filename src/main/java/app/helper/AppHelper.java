package app.helper;

import android.content.res.Resources;

/**
 * Size helpers: a length in dp to whole pixels on this device.
 */
public final class AppHelper {

    public static int intOf(int dp) {
        return roundFloat(dp);
    }

    public static int roundFloat(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
