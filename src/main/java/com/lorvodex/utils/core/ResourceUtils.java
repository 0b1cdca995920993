package com.lorvodex.utils.core;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * Resource helpers of the in-house utils library, read from the application.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The application's string with this id. */
    public static String getString(int id) {
        return XYUtilsCenter.getApplication().getString(id);
    }
}
