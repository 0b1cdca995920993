package app.core.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * The shrinker's merged static helpers of the app's core library. The config center's options
 * (config3.ConfigManager) take one and keep nothing of it; other helpers join as their callers
 * come in.
 */
public final class CommonHelper {

    /** The image loader's reflective getDataSource lookup, kept once found (null until then). */
    public static Method cachedMethod;

    /** Orders two values with null first, as Kotlin's compareValues does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareNullable(Comparable first, Comparable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    /**
     * The part of this process's name after the package's ':' ("main" in the main process), so each
     * process keeps its own SLA files (sla.SlaFileReader).
     */
    public static String getProcessSuffix(Context context) {
        String name = procutil.ProcessNameUtil.getProcessName(context);
        int colon = name.indexOf(':');
        return colon < 0 ? "main" : name.substring(colon + 1);
    }

    /** The name of the app's default shared preferences file. */
    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * A group's title: its name, cut with an ellipsis where needed, then the member count in
     * brackets, fitted to maxWidth (the view's width when null or not positive).
     */
    public static String ellipsizeWithCount(TextView view, String name, int count, boolean isMute, Float maxWidth) {
        String suffix = "(" + count + ")";
        float width = maxWidth != null && maxWidth > 0 ? maxWidth : view.getMeasuredWidth();
        float available = width - view.getPaint().measureText(suffix);
        if (available <= 0) {
            return name + suffix;
        }
        return TextUtils.ellipsize(name, view.getPaint(), available, TextUtils.TruncateAt.END) + suffix;
    }

    /**
     * A system property (android.os.SystemProperties), or the default when it is unset or can't
     * be read.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Logs a throwable that was caught and dropped. */
    public static void logThrowable(Throwable throwable) {
        Log.e("CommonHelper", String.valueOf(throwable), throwable);
    }
}
