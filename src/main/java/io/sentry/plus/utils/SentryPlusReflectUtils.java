/*
 * Reflection helpers that read and write instance and static fields and look up methods, given a
 * Class, an object or a class name loaded with Class.forName. Lookups go through
 * Class.getDeclaredField and getDeclaredMethod, which are themselves fetched once by reflection
 * and kept in static fields. Each lookup makes the member accessible and caches it in
 * ReflectCache, keyed by class name. Each static helper of the outer class catches any Throwable,
 * hands it to s.E and reportException, and returns null or false instead of throwing. Only members
 * declared on the class itself are found, not inherited ones.
 */
package io.sentry.plus.utils;

import androidx.annotation.Keep;

import com.facebook.imagepipeline.cache.s;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

@Keep
public class SentryPlusReflectUtils {
    private static final String REFLECT_FAIL_SAMPLE_KEY = "dispatcher_reflect_fail";

    /**
     * Set on the first uncached field lookup and reused afterwards; the method variant below works
     * the same way.
     */
    private static Method sGetDeclaredFieldMethod;

    private static Method sGetDeclaredMethodMethod;

    /**
     * A null return can mean either a failure or a field that holds null. If the field is missing,
     * getFixedDeclaredField returns null and the resulting NullPointerException is caught here.
     */
    public static Object getFieldValue(Object obj, String str, String str2) {
        try {
            return getFixedDeclaredField(Class.forName(str), str2).get(obj);
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher getField error", th);
            reportException(th);
            return null;
        }
    }

    /**
     * Returns false when the class or field is missing or the value's type does not fit the field.
     */
    public static boolean setFieldValue(Object obj, String str, String str2, Object obj2) {
        try {
            getFixedDeclaredField(Class.forName(str), str2).set(obj, obj2);
            return true;
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher setField error", th);
            reportException(th);
            return false;
        }
    }

    /**
     * Key for methodCache. Arrays compare by identity by default, so equals and hashCode use
     * Arrays.equals and Arrays.hashCode; two separately built {String.class} arrays then find the
     * same entry.
     */
    public static final class MethodKey {
        public final String name;
        public final Class[] parameterTypes;

        public MethodKey(String name, Class[] parameterTypes) {
            this.name = name;
            this.parameterTypes = parameterTypes;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MethodKey methodKey = (MethodKey) o;
            return (name != null ? name.equals(methodKey.name) : methodKey.name == null)
                    && Arrays.equals(parameterTypes, methodKey.parameterTypes);
        }

        @Override
        public final int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + Arrays.hashCode(parameterTypes);
            return result;
        }
    }

    /**
     * One instance per class name, kept in the static CACHE, each with its own field and method
     * maps. The static methods are synchronized and also lock ReflectCache.class inside, which
     * re-enters the same monitor.
     */
    public static final class ReflectCache {
        public static final HashMap CACHE = new HashMap();
        public final HashMap fieldCache = new HashMap();
        public final HashMap methodCache = new HashMap();

        public static synchronized Field getCachedField(String className, String fieldName) {
            Field field;
            synchronized (ReflectCache.class) {
                ReflectCache reflectCache = (ReflectCache) CACHE.get(className);
                if (reflectCache == null) {
                    field = null;
                } else {
                    field = (Field) reflectCache.fieldCache.get(fieldName);
                }
            }
            return field;
        }

        public static synchronized void putCachedField(String className, String fieldName, Field field) {
            synchronized (ReflectCache.class) {
                ReflectCache reflectCache = (ReflectCache) CACHE.get(className);
                if (reflectCache == null) {
                    reflectCache = new ReflectCache();
                    CACHE.put(className, reflectCache);
                }
                reflectCache.fieldCache.put(fieldName, field);
            }
        }

        /**
         * Unlike getCachedField, a miss for an unknown class creates and stores an empty
         * ReflectCache for it.
         */
        public static synchronized Method getCachedMethod(String className, String methodName, Class[] parameterTypes) {
            Method method;
            synchronized (ReflectCache.class) {
                ReflectCache reflectCache = (ReflectCache) CACHE.get(className);
                if (reflectCache == null) {
                    reflectCache = new ReflectCache();
                    CACHE.put(className, reflectCache);
                }
                method = (Method) reflectCache.methodCache.get(new MethodKey(methodName, parameterTypes));
            }
            return method;
        }

        public static synchronized void putCachedMethod(String className, String methodName, Class[] parameterTypes, Method method) {
            synchronized (ReflectCache.class) {
                ReflectCache reflectCache = (ReflectCache) CACHE.get(className);
                if (reflectCache == null) {
                    reflectCache = new ReflectCache();
                    CACHE.put(className, reflectCache);
                }
                reflectCache.methodCache.put(new MethodKey(methodName, parameterTypes), method);
            }
        }
    }

    /**
     * Uses obj's runtime class, so a field declared on a superclass is not found and null is
     * returned; a null obj also yields null.
     */
    public static Object getFieldValue(Object obj, String str) {
        try {
            return getFixedDeclaredField(obj.getClass(), str).get(obj);
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher getField error", th);
            reportException(th);
            return null;
        }
    }

    public static boolean setFieldValue(Object obj, String str, Object obj2) {
        try {
            getFixedDeclaredField(obj.getClass(), str).set(obj, obj2);
            return true;
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher setField error", th);
            reportException(th);
            return false;
        }
    }

    /**
     * Only successful lookups are cached, so a missing field is looked up again on every call. A
     * NoSuchFieldException thrown by the reflective invoke arrives wrapped in
     * InvocationTargetException and is caught below.
     */
    public static Field getFixedDeclaredField(Class cls, String str) {
        try {
            Field cachedField = ReflectCache.getCachedField(cls.getName(), str);
            if (cachedField != null) {
                return cachedField;
            }
            if (sGetDeclaredFieldMethod == null) {
                sGetDeclaredFieldMethod = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            }
            Field field = (Field) sGetDeclaredFieldMethod.invoke(cls, str);
            if (!field.isAccessible()) {
                // Makes private fields readable and writable; the cached Field keeps this flag.
                field.setAccessible(true);
            }
            ReflectCache.putCachedField(cls.getName(), str, field);
            return field;
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher getFixedDeclaredField error", th);
            reportException(th);
            return null;
        }
    }

    /**
     * clsArr must list the parameter types exactly; the cache matches them by array content
     * through MethodKey.
     */
    public static Method getFixedDeclaredMethod(Class cls, String str, Class[] clsArr) {
        try {
            Method cachedMethod = ReflectCache.getCachedMethod(cls.getName(), str, clsArr);
            if (cachedMethod != null) {
                return cachedMethod;
            }
            if (sGetDeclaredMethodMethod == null) {
                sGetDeclaredMethodMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            }
            Method method = (Method) sGetDeclaredMethodMethod.invoke(cls, str, clsArr);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            ReflectCache.putCachedMethod(cls.getName(), str, clsArr, method);
            return method;
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher getFixedDeclaredMethod error", th);
            reportException(th);
            return null;
        }
    }

    public static Method getMethod(String str, String str2, Class[] clsArr) {
        try {
            return getFixedDeclaredMethod(Class.forName(str), str2, clsArr);
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher hasMethod error", th);
            reportException(th);
            return null;
        }
    }

    public static Object getStaticFieldValue(String str, String str2) {
        try {
            // get(null) on an instance field throws NullPointerException, which is caught here, so
            // the result is null.
            return getFixedDeclaredField(Class.forName(str), str2).get(null);
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher getStaticField error", th);
            reportException(th);
            return null;
        }
    }

    public static boolean hasField(String str, String str2) {
        boolean z = false;
        try {
            // Also false when the class cannot be loaded.
            if (getFixedDeclaredField(Class.forName(str), str2) != null) {
                z = true;
                return z;
            }
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher hasField error", th);
            reportException(th);
        }
        return z;
    }

    public static boolean hasMethod(String str, String str2, Class[] clsArr) {
        boolean z = false;
        try {
            if (getFixedDeclaredMethod(Class.forName(str), str2, clsArr) != null) {
                z = true;
            }
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher hasMethod error", th);
            reportException(th);
        }
        return z;
    }

    private static void reportException(Throwable th) {
    }

    public static boolean setStaticFieldValue(String str, String str2, Object obj) {
        try {
            // Field.set on a static final field throws IllegalAccessException even after
            // setAccessible, so such a field gives false.
            getFixedDeclaredField(Class.forName(str), str2).set(null, obj);
            return true;
        } catch (Throwable th) {
            s.E("SentryMessageDispatcher setStaticField error", th);
            reportException(th);
            return false;
        }
    }
}
