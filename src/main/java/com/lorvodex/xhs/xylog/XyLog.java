package com.lorvodex.xhs.xylog;

import android.util.Log;

/**
 * The app's log sink: AppLogger hands every line here with its level (0 verbose to 4 error), its
 * business type and its tag; it goes to the platform log under "type/tag".
 */
public final class XyLog {

    public static final Companion companion = new Companion();

    public static final class Companion {
        private static final int[] PRIORITIES = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};

        public void log(int level, String businessType, String tag, String message) {
            int priority = PRIORITIES[Math.max(0, Math.min(level, PRIORITIES.length - 1))];
            Log.println(priority, businessType + "/" + tag, message);
        }
    }
}
