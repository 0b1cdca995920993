package memory.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Finds an unpaused activity through reflection on hidden ActivityThread fields.
 */
public final class TopActivityFinder {
    @SuppressLint({"DiscouragedPrivateApi"})
    public static Activity getTopActivity() {
        // Any reflection failure, such as a restricted hidden API or a renamed field, is printed
        // and yields null, the same as finding no unpaused activity.
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Object objInvoke = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field declaredField = cls.getDeclaredField("mActivities");
            declaredField.setAccessible(true);
            Map map = (Map) declaredField.get(objInvoke);
            if (map == null) {
                return null;
            }
            // Returns the first unpaused record in the map's iteration order, or null when all are
            // paused or the map is empty.
            for (Object obj : map.values()) {
                Class<?> cls2 = obj.getClass();
                Field declaredField2 = cls2.getDeclaredField("paused");
                declaredField2.setAccessible(true);
                if (!declaredField2.getBoolean(obj)) {
                    Field declaredField3 = cls2.getDeclaredField("activity");
                    declaredField3.setAccessible(true);
                    return (Activity) declaredField3.get(obj);
                }
            }
        } catch (Throwable th4) {
            th4.printStackTrace();
        }
        return null;
    }
}
