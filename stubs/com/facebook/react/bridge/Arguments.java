// Stand-in for React Native's Arguments (the engine is not served): makes the maps and arrays that
// modules hand back to JS, held here as plain Java collections.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Arguments {
    private Arguments() {
    }

    public static WritableArray createArray() {
        return new ListArray();
    }

    public static WritableMap createMap() {
        return new HashMapMap();
    }

    private static final class HashMapMap implements WritableMap {
        private final Map<String, Object> values = new LinkedHashMap<>();

        @Override public boolean hasKey(String name) { return values.containsKey(name); }
        @Override public String getString(String name) { return (String) values.get(name); }
        @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }
        @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }
        @Override public void putString(String key, String value) { values.put(key, value); }
        @Override public void putDouble(String key, double value) { values.put(key, value); }
        @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }
        @Override public String toString() { return values.toString(); }
    }

    private static final class ListArray implements WritableArray {
        private final List<Object> values = new ArrayList<>();

        @Override public int size() { return values.size(); }
        @Override public ReadableMap getMap(int index) { return (ReadableMap) values.get(index); }
        @Override public void pushMap(ReadableMap map) { values.add(map); }
        @Override public String toString() { return values.toString(); }
    }
}
