package com.lorvodex.utils.core;

import android.content.res.Resources;

/**
 * Display helpers of the in-house utils library.
 */
public final class DisplayUtils {
    /** dp to whole pixels at the system density, rounded to the nearest pixel. */
    public static int dpToPxInt(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
