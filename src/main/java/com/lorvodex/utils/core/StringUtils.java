package com.lorvodex.utils.core;

/**
 * String helpers of the in-house utils library.
 */
public final class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
