/*
 * Converts Gson JSON trees into plain Java values: objects become maps in source key order, arrays
 * become lists, and primitives become Boolean, Long, Double or String. toMap and toList call each
 * other for nested containers and share toPrimitive for leaf values, and JSON null becomes a Java
 * null entry.
 */
package app.bridge4;

import kotlin.collections.CollectionsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JsonUtilsKt {

    /**
     * Numbers are tried as Long, then Double, then raw text: "42" gives Long 42, "4.2" gives
     * Double 4.2, and "12345678901234567890", too large for a long, gives a Double.
     */
    public static Object toPrimitive(JsonPrimitive json) {
        Object result;
        if (json.isBoolean()) {
            result = json.getAsBoolean();
        } else if (json.isNumber()) {
            String asString = json.getAsString();
            try {
                long longValue = Long.parseLong(asString);
                result = longValue;
            } catch (NumberFormatException e) {
                try {
                    double doubleValue = Double.parseDouble(asString);
                    result = doubleValue;
                } catch (NumberFormatException e1) {
                    result = json.getAsString();
                }

            }
        } else if (json.isString()) {
            result = json.getAsString();
        } else {
            // A primitive that is neither boolean, number nor string is also returned as its
            // string form.
            result = json.getAsString();
        }
        return result;
    }

    public static Map<String, ?> toMap(JsonObject object) {
        Set<Map.Entry<String, JsonElement>> entrySet = object.entrySet();
        // LinkedHashMap keeps the keys in the order Gson yields them, and the result below keeps
        // that order.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            Object itemTmp;
            if (value instanceof JsonPrimitive) {
                itemTmp = toPrimitive((JsonPrimitive) value);
            } else if (value instanceof JsonObject) {
                itemTmp = toMap((JsonObject) value);
            } else if (value instanceof JsonArray) {
                itemTmp = toList((JsonArray) value);
            } else {
                // JsonNull maps to null, so its key is kept with a null value rather than being
                // dropped.
                itemTmp = null;
            }
            map.put(key, itemTmp);
        }
        Map result;
        // Empty objects return the empty map, and single-entry objects return an unmodifiable singleton
        // map, so callers must not assume the result can be written to.
        switch (map.size()) {
            case 0:
                result = MapsKt.emptyMap();
                break;
            case 1:
                Map.Entry<String, ?> single = map.entrySet().iterator().next();
                result = Collections.singletonMap(single.getKey(), single.getValue());
                break;
            default:
                // Two or more entries are copied into a fresh LinkedHashMap, which, unlike the
                // zero and one entry results, accepts writes.
                result = new LinkedHashMap<>(map);
                break;
        }
        return result;
    }

    /**
     * Walks the array in order and converts each element the same way toMap converts values, so
     * nested arrays and objects recurse and JsonNull becomes a null element.
     */
    public static List<?> toList(JsonArray array) {
        List<Object> list = new ArrayList<>();
        Iterator<JsonElement> it = array.iterator();
        while (it.hasNext()) {
            JsonElement element = it.next();
            Object itemTmp;
            if (element instanceof JsonPrimitive) {
                itemTmp = toPrimitive((JsonPrimitive) element);
            } else if (element instanceof JsonObject) {
                itemTmp = toMap((JsonObject) element);
            } else if (element instanceof JsonArray) {
                itemTmp = toList((JsonArray) element);
            } else {
                itemTmp = null;
            }
            list.add(itemTmp);
        }
        // Kotlin's toList returns a copy that, for zero or one element, is an immutable list, so
        // callers should treat the result as read-only.
        return CollectionsKt.toList(list);
    }

}
