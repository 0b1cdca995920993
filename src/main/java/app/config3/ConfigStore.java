/*
 * Provides configuration storage over two key-value backends, one on SharedPreferences and one on
 * MMKV, each created lazily for the current ConfigEnvironment. Reads through getAll and getString
 * go to the MMKV store when options.initialized is true and to the SharedPreferences store
 * otherwise. Every editor from edit() writes to both stores. When options.initialized is set, the
 * MMKV store copies the legacy SharedPreferences data into itself as it is created. getString also
 * records the first read in StatsLogger's shared static fields for startup timing.
 */
package app.config3;

import android.content.Context;
import android.text.TextUtils;

import app.stats.StatsLogger;

import config3.ConfigManager;
import config3.ConfigEnvironment;
import storage.KvStore;

import kotlin.Result;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.log.AppLogger;

public final class ConfigStore implements config3.ConfigStore {

    /**
     * Kotlin property references for the two lazily delegated stores, listed in the order spStore
     * and then mmkvStore.
     */
    public static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfigStore.class), "spStore", "getSpStore()Lcom/lorvodex/configcenter/KVStore;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfigStore.class), "mmkvStore", "getMmkvStore()Lcom/lorvodex/configcenter/KVStore;"))};

    /**
     * Chooses the base file name in both loaders, so both stores for one environment share that
     * base name.
     */
    public final ConfigEnvironment environment;

    /**
     * Supplies the Context and the initialized flag, which picks the store that serves reads and
     * decides whether migration runs.
     */
    public final ConfigManager options;

    /**
     * Runs its loader on the first getValue() call. That call comes from a read while
     * options.initialized is false, or from any edit().
     */
    public final Lazy spStore;

    /**
     * Runs its loader on the first getValue() call. That call comes from a read while
     * options.initialized is true, or from any edit().
     */
    public final Lazy mmkvStore;

    public ConfigStore(ConfigEnvironment environment, ConfigManager options) {
        this.environment = environment;
        this.options = options;
        // Creates the SharedPreferences-backed store on first access.
        final class SpStoreLoader extends Lambda implements Function0 {
            SpStoreLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ConfigEnvironment env = ConfigStore.this.environment;
                ConfigManager configOptions = ConfigStore.this.options;
                SharedPrefsConfigStore store = new SharedPrefsConfigStore(env, configOptions);
                // LazyKt.lazy in its default mode already runs this loader under its own lock. The
                // loaded flag additionally keeps preference setup to a single run for each store
                // instance.
                synchronized (store) {
                    if (!store.loaded) {
                        String name;
                        // Any ConfigEnvironment value without a case throws
                        // NoWhenBranchMatchedException. A new environment needs a case here and in
                        // the MMKV loader, with the same base name in both.
                        switch (env) {
                            case PRODUCTION:
                                name = "config_product";
                                break;
                            case DEVELOPMENT:
                                name = "config_develop";
                                break;
                            case VERSION:
                                name = "config_version";
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // Each environment gets its own private preferences file. For example,
                        // PRODUCTION opens config_product.
                        store.prefs = configOptions.context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        store.loaded = true;
                    }
                }
                return store;
            }
        }
        SpStoreLoader spLoader = new SpStoreLoader();
        spStore = LazyKt.lazy(spLoader);
        // Creates the MMKV-backed store on first access and migrates the SharedPreferences data when enabled.
        final class MmkvStoreLoader extends Lambda implements Function0 {
            MmkvStoreLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ConfigEnvironment env = ConfigStore.this.environment;
                ConfigManager configOptions = ConfigStore.this.options;
                XhsConfigStore store = new XhsConfigStore(env, configOptions);
                synchronized (store) {
                    if (!store.ready) {
                        String name;
                        switch (env) {
                            case PRODUCTION:
                                name = "config_product";
                                break;
                            case DEVELOPMENT:
                                name = "config_develop";
                                break;
                            case VERSION:
                                name = "config_version";
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // For example, PRODUCTION gives config_product_mmkv, so the MMKV file
                        // never shares its name with the preferences file it migrates from.
                        String mmkvName = name.concat("_mmkv");
                        store.kv = KvStore.forName(mmkvName);
                        // Migration from the preferences file with the base name runs only when
                        // options.initialized is true. The same flag routes reads to this store.
                        if (configOptions.initialized) {
                            store.migrateLegacyPrefs(configOptions.context, name, mmkvName);
                        }
                        // If KvStore.forName or the migration throws, ready is never set and the
                        // lazy value stays unset. The next access then runs this loader again with
                        // a new store.
                        store.ready = true;
                    }
                }
                return store;
            }
        }
        MmkvStoreLoader mmkvLoader = new MmkvStoreLoader();
        mmkvStore = LazyKt.lazy(mmkvLoader);
    }

    @Override
    public final Map<String, String> getAll() {
        // Only the store chosen by options.initialized is read. The two stores are never merged.
        return this.options.initialized ? ((config3.ConfigStore) mmkvStore.getValue()).getAll() : ((config3.ConfigStore) spStore.getValue()).getAll();
    }

    @Override
    public final config3.ConfigStore.Editor edit() {
        // Building the editor forces both lazy stores to load, including any migration, even
        // though only one of them serves reads.
        return new CloseableEditor();
    }

    @Override
    public final String getString(String key, String defValue) {
        // An empty key returns defValue at once, without loading a store or touching the startup
        // stats.
        boolean isEmpty = key.length() == 0;
        if (isEmpty) {
            return defValue;
        }
        // Only a getString call that finds StatsLogger.appState empty claims the first action. If
        // other code set appState first, neither log line here runs.
        boolean noFirstAction = StatsLogger.appState.length() == 0;
        if (noFirstAction) {
            StatsLogger.appState = "getString";
            AppLogger.info("ConfigStore", "first action is " + StatsLogger.appState + ", key is " + key);
        }
        String string = this.options.initialized ? ((config3.ConfigStore) mmkvStore.getValue()).getString(key, defValue) : ((config3.ConfigStore) spStore.getValue()).getString(key, defValue);
        // The time is taken after the read, so the first cost includes loading the chosen store.
        long currentTimeMillis = System.currentTimeMillis();
        // The lastUpdateTime <= 0 check lets the timing log run only once. For example,
        // lastTimeStamp 1000 and currentTimeMillis 1250 log a cost of 250 ms.
        if (TextUtils.equals("getString", StatsLogger.appState) && StatsLogger.lastUpdateTime <= 0L) {
            StatsLogger.lastUpdateTime = currentTimeMillis;
            AppLogger.info("ConfigStore", "first action [getString] finish from init cost " + (StatsLogger.lastUpdateTime - StatsLogger.lastTimeStamp) + ", key is " + key);
        }
        return string;
    }

    // Writes go to both stores; a put or remove failure in one is only logged.
    public final class CloseableEditor implements config3.ConfigStore.Editor {

        public final config3.ConfigStore.Editor spEditor;

        public final config3.ConfigStore.Editor mmkvEditor;

        public CloseableEditor() {
            spEditor = ((config3.ConfigStore) ConfigStore.this.spStore.getValue()).edit();
            mmkvEditor = ((config3.ConfigStore) ConfigStore.this.mmkvStore.getValue()).edit();
        }

        @Override
        public final boolean commit() {
            // Each commit is wrapped on its own, so a throw from the SharedPreferences editor
            // still lets the MMKV commit run. A caught Throwable becomes a Result.Failure, which
            // never equals Boolean.TRUE.
            Object spResult;
            try {
                spResult = spEditor.commit();
            } catch (Throwable t) {
                spResult = new Result.Failure(t);
            }
            Throwable spError = (spResult instanceof Result.Failure ? ((Result.Failure) spResult).exception : null);
            if (spError != null) {
                AppLogger.error("ConfigStore", "sp editor commit error: " + spError.getMessage());
            }
            Object mmkvResult;
            try {
                mmkvResult = mmkvEditor.commit();
            } catch (Throwable t) {
                mmkvResult = new Result.Failure(t);
            }
            Throwable mmkvError = (mmkvResult instanceof Result.Failure ? ((Result.Failure) mmkvResult).exception : null);
            if (mmkvError != null) {
                AppLogger.error("ConfigStore", "mmkv editor commit error: " + mmkvError.getMessage());
            }
            // Returns true only when both commits returned true.
            return Boolean.TRUE.equals(spResult) && Boolean.TRUE.equals(mmkvResult);
        }

        @Override
        public final config3.ConfigStore.Editor putString(String key, String value) {
            // Failures are logged and swallowed, and the editor that each backend returns is
            // discarded. Chaining continues on this wrapper.
            Object spResult;
            try {
                spResult = spEditor.putString(key, value);
            } catch (Throwable t) {
                spResult = new Result.Failure(t);
            }
            Throwable spError = (spResult instanceof Result.Failure ? ((Result.Failure) spResult).exception : null);
            if (spError != null) {
                AppLogger.error("ConfigStore", "sp editor put string error: " + spError.getMessage());
            }
            Object mmkvResult;
            try {
                mmkvResult = mmkvEditor.putString(key, value);
            } catch (Throwable t) {
                mmkvResult = new Result.Failure(t);
            }
            Throwable mmkvError = (mmkvResult instanceof Result.Failure ? ((Result.Failure) mmkvResult).exception : null);
            if (mmkvError != null) {
                AppLogger.error("ConfigStore", "mmkv editor put string error: " + mmkvError.getMessage());
            }
            return this;
        }

        @Override
        public final config3.ConfigStore.Editor remove(String key) {
            // This follows the same pattern as putString: the SharedPreferences removal is tried
            // first, and the MMKV removal runs whatever its outcome.
            Object spResult;
            try {
                spResult = spEditor.remove(key);
            } catch (Throwable t) {
                spResult = new Result.Failure(t);
            }
            Throwable spError = (spResult instanceof Result.Failure ? ((Result.Failure) spResult).exception : null);
            if (spError != null) {
                AppLogger.error("ConfigStore", "sp editor remove error: " + spError.getMessage());
            }
            Object mmkvResult;
            try {
                mmkvResult = mmkvEditor.remove(key);
            } catch (Throwable t) {
                mmkvResult = new Result.Failure(t);
            }
            Throwable mmkvError = (mmkvResult instanceof Result.Failure ? ((Result.Failure) mmkvResult).exception : null);
            if (mmkvError != null) {
                AppLogger.error("ConfigStore", "mmkv editor remove error: " + mmkvError.getMessage());
            }
            return this;
        }
    }
}
