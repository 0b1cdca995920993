package xmp;

import android.util.Log;

/** The log of the XMP (motion photo) readers: tags under one "Xmp-" prefix. */
public final class XmpLog {
    /** Trace lines are written only when this is on (debug builds). */
    public static boolean debugEnabled = false;

    private XmpLog() {
    }

    public static String formatTag(String tag) {
        return "Xmp-" + tag;
    }

    public static void warn(String tag, String msg) {
        Log.w(formatTag(tag), msg);
    }

    /** Marks that a reader passed a step, when debugEnabled is on. */
    public static void trace(String tag) {
        if (debugEnabled) {
            Log.d(formatTag(tag), "trace");
        }
    }
}
