/*
 * Converts between JSON text and Java maps and lists with org.json. parseStringMap yields a flat
 * string map, while parseObjectMap turns nested objects into maps and arrays into lists through
 * the mutually recursive toMap and toList. runDemo round-trips a sample map and parses a sample
 * model whose content field goes through JsonMapDeserializer.
 */
package com.tencent.gaya.foundation.internal;

import android.util.Log;

import com.tencent.gaya.foundation.api.comps.models.JsonModel;
import com.tencent.gaya.framework.annotation.Json;
import com.tencent.gaya.framework.tools.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonHelper {

    private static String mapToJson(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    private static String toJsonString(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    /**
     * Each key's value is read with getString; any failure is caught and printed, returning
     * whatever entries were added before it, so unparsable text gives an empty map, never null.
     * For example the text {"a":"1"} gives {a=1}.
     */
    public static Map<String, String> parseStringMap(String jsonString) {


        Map<String, String> resultMap = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();
            while(keys.hasNext()) {
                String current = (String)keys.next();
                resultMap.put(current, jsonObject.getString(current));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultMap;
    }

    /**
     * Unlike parseStringMap, returns null when the text cannot be parsed.
     */
    private static Map<String, Object> parseObjectMap(String jsonString) {

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return toMap(jsonObject);
        } catch (Exception e) {
            Log.e("JSON to Map Error", e.getMessage());
            return null;
        }
    }

    /**
     * Recurses into nested values, so {"x":{"y":["z"]}} becomes a map whose x entry is a map
     * holding y as a one-element list; other values are kept as org.json returns them, and an
     * exception mid-loop keeps the entries already added.
     */
    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();

        try {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                }
                map.put(key, value);
            }
        } catch (Exception e) {
            Log.e("JSON to Map Error", e.getMessage());
        }

        return map;
    }

    /**
     * Same recursion per element, preserving array order; a failing element ends the loop with the
     * elements gathered so far.
     */
    private static List<Object> toList(JSONArray array) {

        List<Object> list = new ArrayList<>();

        try {
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                }
                list.add(value);
            }
        } catch (Exception e) {
            Log.e("JSON to List Error", e.getMessage());
        }

        return list;
    }

    /**
     * Serializes a nested map to JSON, parses it back with parseObjectMap, then parses a small
     * model through JsonUtils, logging each result.
     */
    private static void runDemo() {

        Map<String, Object> map = new HashMap<>();
        map.put("name", "John");
        map.put("age", 30);

        Map<String, Object> nestedMap = new HashMap<>();
        nestedMap.put("city", "New York");
        nestedMap.put("country", "USA");

        map.put("address", nestedMap);

        String jsonString = mapToJson(map);
        Log.e("JSON", jsonString);


        Map<String, Object> resultMap = parseObjectMap(jsonString);
        Log.e("MAP", resultMap.toString());


        String json = "     {\n" +
                "            \"content\": {\n" +
                "            \"beacon_log_enable\": false\n" +
                "        }}";
        ContentModel model = JsonUtils.parseToModel(json, ContentModel.class);

        Log.e("devtest", "test-json res:" + model);
    }

    public static class ContentModel extends JsonModel {
        @Json(name = "content", deserializer = JsonMapDeserializer.class)
        public Map<String, String> content;

        public String toString() {
            return "Data{" +
                    ", content=" + content +
                    '}';
        }
    }
}
