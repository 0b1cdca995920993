// Stand-in for Tencent MMKV (com.tencent:mmkv): the real class keeps its stores in a native
// library that does not load on the JVM. This one keeps each store's values in memory, one map
// per store id, shared by every handle opened on that id, with only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final Map<String, Map<String, Object>> STORES = new ConcurrentHashMap<>();
    private static String rootDir;

    private final Map<String, Object> values;

    private MMKV(Map<String, Object> values) {
        this.values = values;
    }

    /** No native library to load: the loader is kept unused. Returns the root folder. */
    public static String initialize(Context context, LibLoader loader) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    /**
     * The mode and cryptKey arguments are ignored here, so nothing is encrypted, and values live
     * only in memory for this process, unlike MMKV, which keeps them in files under the root
     * folder.
     */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(STORES.computeIfAbsent(mmapID, k -> new ConcurrentHashMap<>()));
    }

    public String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /**
     * Does nothing here; MMKV closes the instance.
     */
    public void close() { }

    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                values.put(e.getKey(), e.getValue());
            }
        }
        return all.size();
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, T defValue, Class<T> type) {
        Object v = values.get(key);
        return type.isInstance(v) ? (T) v : defValue;
    }

    private MMKV put(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return this;
    }

    /**
     * Returns a copy of the values here, where MMKV throws UnsupportedOperationException and
     * points callers to allKeys.
     */
    @Override public Map<String, ?> getAll() { return new ConcurrentHashMap<>(values); }
    @Override public String getString(String key, String defValue) { return get(key, defValue, String.class); }
    @Override public boolean getBoolean(String key, boolean defValue) { return get(key, defValue, Boolean.class); }
    @Override public int getInt(String key, int defValue) { return get(key, defValue, Integer.class); }
    @Override public long getLong(String key, long defValue) { return get(key, defValue, Long.class); }
    @Override public float getFloat(String key, float defValue) { return get(key, defValue, Float.class); }
    @Override public boolean contains(String key) { return values.containsKey(key); }

    @SuppressWarnings("unchecked")
    @Override public Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = values.get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defValues;
    }

    public byte[] getBytes(String key, byte[] defValue) {
        byte[] v = get(key, null, byte[].class);
        return v != null ? v.clone() : defValue;
    }

    @Override public Editor putString(String key, String value) { return put(key, value); }
    @Override public Editor putStringSet(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }
    @Override public Editor putInt(String key, int value) { return put(key, value); }
    @Override public Editor putLong(String key, long value) { return put(key, value); }
    @Override public Editor putFloat(String key, float value) { return put(key, value); }
    @Override public Editor putBoolean(String key, boolean value) { return put(key, value); }
    public Editor putBytes(String key, byte[] value) { return put(key, value == null ? null : value.clone()); }
    @Override public Editor remove(String key) { values.remove(key); return this; }
    @Override public Editor clear() { values.clear(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
    @Override public Editor edit() { return this; }

    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }
}
