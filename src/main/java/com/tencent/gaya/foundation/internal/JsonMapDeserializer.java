/*
 * Deserializer that turns a JSON object value into a map of string keys to string values for a
 * model field. The target and field name are ignored; only the value's type matters. A non-object
 * value throws a JSONException naming its actual class. toStringMap repeats the same conversion as
 * a static helper.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.framework.tools.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapDeserializer implements JsonUtils.Deserializer {

    private static Map<String, String> toStringMap(Object value) throws JSONException {
        if (!(value instanceof JSONObject)) {
            throw new JSONException(
                            "Expected a JSONObject, but was " + value.getClass().getName()
                    );
        }
        JSONObject object = (JSONObject) value;
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    /**
     * Each key is copied with getString, e.g. {"k":"v"} yields a map with k mapped to v; nested
     * structure is not kept as maps.
     */
    public final Object deserialize(Object target, String name, Object value) throws JSONException {
        if (!(value instanceof JSONObject)) {
            throw new JSONException(
                            "Expected a JSONObject, but was " + value.getClass().getName()
                    );
        } else {
            JSONObject object = (JSONObject)value;
            HashMap map = new HashMap();
            Iterator keys = object.keys();
            while(keys.hasNext()) {
                String key = (String)keys.next();
                map.put(key, object.getString(key));
            }


            return map;
        }
    }
}
