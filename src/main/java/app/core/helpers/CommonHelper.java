package app.core.helpers;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * The shrinker's merged static helpers of the app's core library. The config center's options
 * (config3.ConfigManager) take one and keep nothing of it; other helpers join as their callers
 * come in.
 */
public final class CommonHelper {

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
