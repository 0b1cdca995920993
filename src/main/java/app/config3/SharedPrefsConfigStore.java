/*
 * Adapts an Android SharedPreferences instance held in the prefs field to the ConfigStore
 * interface. Reads and writes go straight to that instance, and every method tolerates a null
 * prefs by returning the default, an empty map, or an editor that does nothing. The nested editor
 * forwards putString and remove and returns itself for chaining, and commit performs the
 * synchronous SharedPreferences commit.
 */
package app.config3;

import android.content.SharedPreferences;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import config3.ConfigManager;
import config3.ConfigStore;
import config3.ConfigEnvironment;

/**
 * SharedPreference config store.
 */
public final class SharedPrefsConfigStore implements ConfigStore {

    public SharedPrefsConfigStore(ConfigEnvironment environment, ConfigManager storeProvider) {
    }

    @Override
    public ConfigStore.Editor edit() {
        SharedPreferences sharedPreferences2 = this.prefs;
        // With prefs null the editor wraps null, so its put and remove do nothing and commit
        // returns false.
        return new SharedPrefsEditor(sharedPreferences2 != null ? sharedPreferences2.edit() : null);
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, ?> all;
        Map<String, String> linkedHashMap;
        SharedPreferences sharedPreferences3 = this.prefs;
        if (!(sharedPreferences3 == null || (all = sharedPreferences3.getAll()) == null)) {
            linkedHashMap = new LinkedHashMap<>(MapsKt.mapCapacity(all.size()));
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                // Each value becomes text through String.valueOf, e.g. Integer 5 gives "5" and
                // Boolean true gives "true"; the map is sized for all entries up front.
                linkedHashMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } else {
            linkedHashMap = new LinkedHashMap<>();
        }
        return linkedHashMap;
    }

    @Override
    public String getString(String key, String defValue) {
        SharedPreferences sharedPreferences2 = this.prefs;
        if (sharedPreferences2 != null) {
            String string2 = sharedPreferences2.getString(key, defValue);
            // A null result arises only when defValue is null, so the default comes back either
            // way; a stored value that is not a String makes SharedPreferences throw
            // ClassCastException.
            if (string2 != null) {
                defValue = string2;
            }
        }
        return defValue;
    }

    public static final class SharedPrefsEditor implements ConfigStore.Editor {

        public final SharedPreferences.Editor editor;
        public SharedPrefsEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        @Override
        public boolean commit() {
            SharedPreferences.Editor editor = this.editor;
            return editor != null ? editor.commit() : false;
        }

        @Override
        public ConfigStore.Editor putString(String key, String value) {
            SharedPreferences.Editor editor = this.editor;
            if (editor != null) {
                editor.putString(key, value);
            }
            return this;
        }

        @Override
        public ConfigStore.Editor remove(String key) {
            SharedPreferences.Editor editor = this.editor;
            if (editor != null) {
                editor.remove(key);
            }
            return this;
        }
    }

    public SharedPreferences prefs;
    public volatile boolean loaded;
}
