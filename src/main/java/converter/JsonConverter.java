/*
 * Two walkers call each other, one for JSON objects and one for arrays, and each recurses into
 * nested values. They follow the branch order of ArgumentsConverter. Both pass on the
 * JSONException that get can throw, so callers must handle it.
 */
package converter;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Turns JSON into the maps and arrays that RN modules hand to JS: objects become maps, arrays
 * become arrays, numbers become ints when they are whole and fit, else doubles.
 */
public final class JsonConverter {
    /**
     * Static helpers only.
     */
    private JsonConverter() {
    }

    public static WritableNativeMap toWritableMap(JSONObject json) throws JSONException {
        WritableNativeMap map = new WritableNativeMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The key comes from keys(), so get finds it.
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                map.putMap(key, toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, toWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == null || value == JSONObject.NULL) {
                map.putNull(key);
            } else {
                // Other values, such as strings, are stored as their text.
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    public static WritableNativeArray toWritableArray(JSONArray json) throws JSONException {
        WritableNativeArray array = new WritableNativeArray();
        // The bound of length() keeps get(i) within range.
        for (int i = 0; i < json.length(); i++) {
            Object value = json.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(toWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                // Integer is tested before Number, as in the map walker, so whole numbers that fit
                // stay ints.
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value == null || value == JSONObject.NULL) {
                array.pushNull();
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }
}
