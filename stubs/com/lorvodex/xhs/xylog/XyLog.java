// Stand-in for the in-house XyLog logging library (its file-backed native log writer can't be
// had): `XyLog.companion.log(level, businessType, tag, message)` writes to android.util.Log,
// level 0..4 = verbose, debug, info, warn, error, the tag prefixed with the business type.
package com.lorvodex.xhs.xylog;

import android.util.Log;

public final class XyLog {
    public static final XyLog companion = new XyLog();

    private static final int[] PRIORITIES = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};

    public void log(int level, String businessType, String tag, String message) {
        int priority = PRIORITIES[Math.max(0, Math.min(level, PRIORITIES.length - 1))];
        Log.println(priority, businessType + "/" + tag, message);
    }
}
