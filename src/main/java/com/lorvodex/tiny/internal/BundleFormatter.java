/*
 * Renders an Android Bundle as indented JSON text and keeps a table of formatters keyed by exact
 * class: byte arrays and stack trace arrays use Arrays.toString, Bundle uses toJson, and
 * TO_STRING_FORMATTER falls back to Object.toString. toJson gets a Set of String keys from the
 * bundle through an accessor, walks it with an iterator, fetches each value and stores it in a
 * JSONObject, then writes that object with an indent argument of 1. Checked failures leave through
 * sneakyThrow unwrapped.
 */
package com.lorvodex.tiny.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleFormatter {


    /**
     * Formatter.
     */
    public interface Formatter<T> {

        /**
         * Turns one value into its text form; FORMATTERS stores implementations under the class
         * they accept, so a caller picks one by the value's runtime class.
         */
        String format(T t);
    }

    /**
     * Formatters map.
     */
    public static final Map<Class<?>, Formatter<?>> FORMATTERS = new HashMap<>();

    static {
        // Arrays.toString lists the elements, for example "[1, 2]", where Object.toString would
        // print only the array type and hash.
        MapAccessors.put(FORMATTERS, byte[].class, (Formatter<byte[]>) Arrays::toString);
        MapAccessors.put(FORMATTERS, StackTraceElement[].class, (Formatter<StackTraceElement[]>) Arrays::toString);
        // Nested bundles route back into toJson, so a bundle value is shown as its own JSON text.
        MapAccessors.put(FORMATTERS, Bundle.class, (Formatter<Bundle>) BundleFormatter::toJson);
    }

    /**
     * To string formatter.
     */
    public static final Formatter<Object> TO_STRING_FORMATTER = Object::toString;

    /**
     * Format bundle to string.
     *
     * @param bundle Bundle.
     * @return String.
     */
    public static String toJson(final Bundle bundle) {
        try {
            // A null bundle gives null, not an empty JSON object.
            if (bundle == null) {
                return null;
            }

            final Set<String> keys = SetCallbackRegistry.sets.invokeOrThrow(bundle);
            final JSONObject jsonObject = new JSONObject();
            // A null key set skips the loop and the empty object is still written.
            if (keys != null) {
                Iterator<String> iterator = MixedReflectAccessor.iteratorOf(keys);
                while (ProbeConfig.readProbeFlag(iterator)) {
                    String key = (String) ProbeConfig.readProbeValue(iterator);
                    try {
                        // A JSONException while storing one value is wrapped and ends the whole
                        // loop, so no partial text is returned.
                        Object value = SetCallbackRegistry.objectResult.invokeOrThrow(bundle, key);
                        JsonAccessors.put(jsonObject, key, value);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            try {
                return JsonAccessors.indentedWriter.invokeOrThrow(jsonObject, 1);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable t) {
            // The original throwable leaves unchanged, so callers see the same exception type
            // although toJson declares none.
            throw sneakyThrow(t);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts throwing a
     * checked Throwable; the cast is erased at runtime, and the RuntimeException return type only
     * lets callers write "throw sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
