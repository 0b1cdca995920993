/*
 * Two walkers call each other to build the RN values, one for maps and one for lists, so nesting
 * of any depth converts by recursion. Arrays are wrapped as lists and reuse the list walker. The
 * branches are tested in the same order in both walkers, so a value gets the same type in a map as
 * in an array.
 */
package converter;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Turns plain Java maps, arrays and lists (a bridge result's value) into the maps and arrays that
 * RN modules hand to JS, as JsonConverter does for JSON: nested maps and lists become maps and
 * arrays, ints stay ints, other numbers become doubles, anything else its string.
 */
public final class ArgumentsConverter {
    /**
     * Static helpers only.
     */
    private ArgumentsConverter() {
    }

    public static WritableNativeMap mapToWritableMap(Map<?, ?> source) {
        WritableNativeMap map = new WritableNativeMap();
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            // Keys of any type become text this way, and a null key becomes "null".
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Map) {
                map.putMap(key, mapToWritableMap((Map<?, ?>) value));
            } else if (value instanceof List) {
                map.putArray(key, listToWritableArray((List<?>) value));
            } else if (value instanceof Object[]) {
                map.putArray(key, arrayToWritableArray((Object[]) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == null) {
                // A null value becomes a JS null rather than being dropped.
                map.putNull(key);
            } else {
                // Anything else, such as a String or an enum, is stored as its toString text.
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    public static WritableNativeArray arrayToWritableArray(Object[] source) {
        // The array is viewed as a list, so both inputs share one walk.
        return listToWritableArray(Arrays.asList(source));
    }

    public static WritableNativeArray listToWritableArray(List<?> source) {
        WritableNativeArray array = new WritableNativeArray();
        // Elements are pushed in list order, so indexes are kept.
        for (Object value : source) {
            if (value instanceof Map) {
                array.pushMap(mapToWritableMap((Map<?, ?>) value));
            } else if (value instanceof List) {
                array.pushArray(listToWritableArray((List<?>) value));
            } else if (value instanceof Object[]) {
                array.pushArray(arrayToWritableArray((Object[]) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value == null) {
                array.pushNull();
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }
}
