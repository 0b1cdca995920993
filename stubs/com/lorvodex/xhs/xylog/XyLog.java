/*
 * Stand-in for the company's XyLog file logger (a private library): log(level, business, tag, msg)
 * writes to Android's log, level 0 to 4 being verbose, debug, info, warn and error.
 */
package com.lorvodex.xhs.xylog;

import android.util.Log;

public final class XyLog {
    public static final XyLog companion = new XyLog();

    public void log(int level, String businessType, String tag, String message) {
        Log.println(Log.VERBOSE + level, businessType + "/" + tag, message);
    }
}
