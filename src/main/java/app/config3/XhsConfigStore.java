/*
 * Implements ConfigStore over a KvStore held in the kv field, plus a second, lazily opened
 * "config_center_options" store that holds one-time migration flags. Reads go through getString,
 * and getAll rebuilds a map from every non-empty key. Editors write straight to kv on each put or
 * remove, so commit has nothing left to do and reports true. migrateLegacyPrefs copies a legacy
 * SharedPreferences file into kv once per config name without overwriting keys kv already has.
 */
package app.config3;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import storage.KvStore;

import java.util.LinkedHashMap;
import java.util.Map;

import app.log.AppLogger;

import config3.ConfigManager;
import config3.ConfigStore;
import config3.ConfigEnvironment;
import unnamed.WindowInsetsHelper;

/**
 * XhsKV based config store.
 */
public final class XhsConfigStore implements ConfigStore {

    @Override
    public ConfigStore.Editor edit() {
        KvStore kvStore = this.kv;
        return new XhsConfigEditor(kvStore);
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        KvStore kvStore = this.kv;
        if (kvStore != null) {
            String[] allKeys = kvStore.getAllKeys();
            if (allKeys != null) {
                for (String key : allKeys) {
                    // Null and empty keys are skipped; a value read back as null is stored as an
                    // empty string.
                    if (key != null && key.length() > 0) {
                        String stringValue = "";
                        String string = getString(key, "");
                        if (string != null) {
                            stringValue = string;
                        }
                        linkedHashMap.put(key, stringValue);
                    }
                }
            }
        }
        return linkedHashMap;
    }

    @Override
    public String getString(String key, String defValue) {
        KvStore kvStore = this.kv;
        // Unlike the SharedPreferences store, a missing kv yields null rather than defValue.
        return kvStore != null ? kvStore.getString(key, defValue) : null;
    }

    public static final class XhsConfigEditor implements ConfigStore.Editor {

        public final KvStore kv;
        public XhsConfigEditor(KvStore kv) {
            this.kv = kv;
        }

        @Override
        public boolean commit() {
            // Writes reach kv at put time, so calling commit is not needed for them to take
            // effect.
            return true;
        }

        @Override
        public ConfigStore.Editor putString(String key, String value) {
            KvStore kvStore = this.kv;
            if (kvStore != null) {
                kvStore.putString2(key, value);
            }
            return this;
        }

        @Override
        public ConfigStore.Editor remove(String key) {
            KvStore kvStore = this.kv;
            if (kvStore != null) {
                kvStore.remove2(key);
            }
            return this;
        }
    }

    public KvStore kv;
    public XhsConfigStore(ConfigEnvironment environment, ConfigManager configManager) {
        super();
        // Only the flag store is prepared here; the lazy delays opening it until
        // migrateLegacyPrefs first needs it.
        this.configKvLazy = LazyKt.lazy(ConfigKvInitializer.INSTANCE);
    }

    /**
     * Copies the entries of a legacy SharedPreferences file into the KV store once,
     * keeping keys that already exist there.
     */
    public final void migrateLegacyPrefs(Context context, String legacyName, String configName) {
        String str = WindowInsetsHelper.concat2(configName, "_migrated");
        // The flag lives in the config_center_options store, not in kv, and is keyed per config
        // name; it is set after the loop however many entries were copied, so each config migrates
        // at most once.
        if (!((KvStore) this.configKvLazy.getValue()).getBoolean(str, false)) {
            Map<String, ?> all = context.getSharedPreferences(legacyName, Context.MODE_PRIVATE).getAll();
            if (all != null) {
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    String key2 = entry.getKey();
                    Object value = entry.getValue();
                    KvStore kvStore = this.kv;
                    // Existing keys win, e.g. a kv "theme"="dark" survives a legacy
                    // "theme"="light".
                    if (kvStore != null && kvStore.containsKey(key2)) {
                        continue;
                    }
                    KvStore currentKv = this.kv;
                    if (currentKv != null) {
                        // Legacy values are stored as text, e.g. Long 42 becomes "42".
                        currentKv.putString2(key2, String.valueOf(value));
                    }
                }
            }
            ((KvStore) this.configKvLazy.getValue()).putBoolean2(str, true);
        }
        // The flag is read again for the log, so it shows true after migration and on every later
        // call.
        AppLogger.info("XhsConfigStore", legacyName + " is migrated: " + ((KvStore) this.configKvLazy.getValue()).getBoolean(str, false));
        Intrinsics.areEqual("config_product", legacyName);
    }

    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(XhsConfigStore.class), "configKV",
            "getConfigKV()Lcom/lorvodex/xhs/xhsstorage/XhsKV;"))};
    public final Lazy<KvStore> configKvLazy;

    public volatile boolean ready;
}
