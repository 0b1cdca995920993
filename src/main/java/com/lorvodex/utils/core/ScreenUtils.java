package com.lorvodex.utils.core;

import android.content.Context;

/**
 * Screen size helpers of the in-house utils library, in pixels.
 */
public final class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
