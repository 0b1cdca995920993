/*
 * Two helpers for building HTTP requests. buildUrl turns either an absolute URL or a bare path
 * into an OkHttp URL builder. toJsonObject converts a string-keyed map, nested maps included, into
 * a Gson JsonObject, picking a JSON type for each value by its runtime class.
 */
package app.bridge3;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.HttpUrl;

public final class RequestUtils {
    public static final HttpUrl.Builder buildUrl(String str) {
        if (StringsKt.startsWith(str, "http", false)) {
            // HttpUrl.parse returns null for a string it cannot parse, so the input must be a
            // well-formed absolute URL.
            return HttpUrl.parse(str).newBuilder();
        }
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme("https");
        builder.host("www.app.example");
        // encodedPath treats str as already percent-encoded and rejects a path that does not start
        // with "/".
        builder.encodedPath(str);
        return builder;
    }

    public static final JsonObject toJsonObject(Map<String, ? extends Object> map) {
        JsonObject jsonObject = new JsonObject();
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                jsonObject.add(entry.getKey(), JsonNull.INSTANCE);
            } else if (value instanceof Map) {
                // Nested maps recurse, so {"a": {"b": 1}} becomes a nested object.
                jsonObject.add(entry.getKey(), toJsonObject((Map) value));
            } else if (value instanceof String) {
                String key = entry.getKey();
                String stringValue = (String) value;
                // Escape backslashes and quotes of non-blank strings
                if (!StringsKt.isBlank(stringValue)) {
                    // Backslashes are doubled before quotes are escaped; the reverse order would
                    // double the backslashes just added for quotes. Example: a"b\c becomes a"b\\c,
                    // then a\"b\\c. Blank strings such as "  " are kept unchanged.
                    if (StringsKt.contains(stringValue, "\\", false)) {
                        stringValue = StringsKt.replace(stringValue, "\\", "\\\\", false);
                    }
                    if (StringsKt.contains(stringValue, "\"", false)) {
                        stringValue = StringsKt.replace(stringValue, "\"", "\\\"", false);
                    }
                }
                jsonObject.addProperty(key, stringValue);
            } else if (value instanceof Integer) {
                // Boxed numbers go in as JSON numbers rather than text.
                jsonObject.addProperty(entry.getKey(), (Number) value);
            } else if (value instanceof Integer) {
                jsonObject.addProperty(entry.getKey(), (Integer) value);
            } else if (value instanceof Short) {
                jsonObject.addProperty(entry.getKey(), (Number) value);
            } else if (value instanceof Long) {
                jsonObject.addProperty(entry.getKey(), (Number) value);
            } else if (value instanceof Byte) {
                jsonObject.addProperty(entry.getKey(), (Number) value);
            } else if (value instanceof Float) {
                jsonObject.addProperty(entry.getKey(), (Number) value);
            } else if (value instanceof Double) {
                jsonObject.addProperty(entry.getKey(), (Number) value);
            } else if (value instanceof Boolean) {
                jsonObject.addProperty(entry.getKey(), (Boolean) value);
            } else if (value instanceof Character) {
                // A Character is stored as a one-character JSON string.
                jsonObject.addProperty(entry.getKey(), (Character) value);
            } else if (value instanceof JsonElement) {
                jsonObject.add(entry.getKey(), (JsonElement) value);
            } else {
                // Any other type, such as a List, is stored as its toString text, not as a JSON
                // array.
                jsonObject.addProperty(entry.getKey(), value.toString());
            }
            arrayList.add(Unit.INSTANCE);
        }
        return jsonObject;
    }
}
