/*
 * Finds an unpaused activity by reading the platform ActivityThread's private activity map through
 * reflection, or returns null. It returns the first record whose paused flag is false. A null map
 * or no unpaused record gives null, and any reflection failure is printed and also gives null.
 */
package memory.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

public final class TopActivityFinder {
    @SuppressLint({"DiscouragedPrivateApi"})
    public static Activity getTopActivity() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field activitiesField = cls.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map map = (Map) activitiesField.get(activityThread);
            if (map == null) {
                return null;
            }
            // Map iteration order decides which record wins when more than one is unpaused.
            for (Object record : map.values()) {
                Class<?> recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
