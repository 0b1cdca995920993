/*
 * Looks up the get(String, String) method of the hidden android.os.SystemProperties class once,
 * when the class loads. It exposes that method as getPropertyMethod.
 */
package net.dorraro;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public final class SystemPropertiesReflector {

    public static final Method getPropertyMethod;

    // android.os.SystemProperties is a hidden API, so it is reached through reflection.
    static {
        Method method = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            AccessibleObject declaredMethod = cls.getDeclaredMethod("set", String.class, String.class);
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
            }
            method = cls.getDeclaredMethod("get", String.class, String.class);
            if (method != null) {
                method.setAccessible(true);
            }
        } catch (Throwable unused) {
        }
        // Any failure leaves this field null, whether the class or method is missing or
        // setAccessible is denied. Callers must check for null before invoking it.
        getPropertyMethod = method;
    }
}
