/*
 * Wraps one named key-value store, choosing at construction between SharedPreferences and an MMKV
 * instance opened by name and encryption key. init must run first: it initializes MMKV and sets
 * appContext, which the constructor's preferences branch and forPackage dereference. Each accessor
 * uses prefs when it is set, and otherwise mmkv, reopened from name and cryptKey if it is null.
 * getInstance builds a new wrapper on every call, so callers share data through the underlying
 * store, not through one object.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bridge6.SourceBridge;

/**
 * Key-value storage backed by MMKV, falling back to SharedPreferences
 * when {@code useSystemPrefs} is set.
 */
public final class KvStore {
    /**
     * Guards the one-time import from SharedPreferences in the constructor.
     */
    public static final Object migrationLock = new Object();
    /**
     * Becomes true only after MMKV initialization succeeds; init reads and writes it under the
     * class lock.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Application context, set by init.
     */
    public static Context appContext;
    /**
     * An instance uses exactly one of prefs and mmkv: prefs when useSystemPrefs was true at
     * construction, otherwise mmkv.
     */
    public SharedPreferences prefs;
    public MMKV mmkv;
    /**
     * name and cryptKey are stored only on the MMKV path, where the accessors use them to reopen
     * mmkv.
     */
    public String name;
    public String cryptKey;
    /**
     * Read once per instance in the constructor, so changing it later does not switch existing
     * instances.
     */
    public volatile static boolean useSystemPrefs = false;
    public static final boolean lockFree = true;
    public static final boolean mmkvEnabled = true;

    static {
        new ConcurrentHashMap<>();
    }

    public KvStore(String name, String cryptKey) {
        // On the SharedPreferences path cryptKey is not used.
        if (useSystemPrefs) {
            prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        } else {
            this.name = name;
            this.cryptKey = cryptKey;
            // mode 2: multi-process
            mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            if (!mmkvEnabled) {
                synchronized (migrationLock) {
                    // The kv_mig marker records that the old preferences were imported, so the
                    // import runs once per store.
                    if(mmkv != null && !mmkv.getBoolean("kv_mig", false)) {
                        SharedPreferences old = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
                        mmkv.importFromSharedPreferences(old);
                        mmkv.putBoolean("kv_mig", true);
                    }
                }
            }
        }
    }

    /**
     * Opens <package>_preferences, the name Android uses for default shared preferences, with an
     * empty key.
     */
    public static KvStore getDefault() { return forPackage(""); }

    public static KvStore forPackage(String cryptKey) {
        String name = appContext.getPackageName() + "_preferences";
        return getInstance(name, cryptKey);
    }

    public static KvStore forName(String name) { return getInstance(name, ""); }

    public static KvStore getInstance(String name, String cryptKey) {
        if (lockFree) {
            // Null and empty inputs both become the empty string, so getInstance(null, null)
            // builds new KvStore("", "").
            final String finalName = TextUtils.isEmpty(name) ? "" : name;
            final String finalCryptKey = TextUtils.isEmpty(cryptKey) ? "" : cryptKey;
            return new KvStore(finalName, finalCryptKey);
        }
        synchronized (KvStore.class) {
            final String finalName = TextUtils.isEmpty(name) ? "" : name;
            final String finalCryptKey = TextUtils.isEmpty(cryptKey) ? "" : cryptKey;
            return new KvStore(finalName, finalCryptKey);
        }
    }

    /**
     * Only the first successful call initializes MMKV. If initialization throws, the flag stays
     * false, so a later call tries again.
     */
    public static void init(Context context) {
        synchronized (KvStore.class) {
            if (!initialized.get()) {
                try {
                    MMKV.initialize(context, new SourceBridge(context));
                } catch (Exception e) {
                    initialized.set(false);
                    return;
                }
                // appContext is set only after MMKV.initialize succeeds, so a failed attempt
                // leaves it at its previous value.
                appContext = context.getApplicationContext();
                // A successful init selects MMKV for instances built afterwards.
                useSystemPrefs = false;
                initialized.set(true);
            }
        }
    }

    /**
     * Lists the keys of the backing store. On the MMKV path the kv_mig marker is left out, so a
     * store that holds only that marker gives an empty array.
     */
    public final String[] getAllKeys() {
        if (prefs != null) {
            @SuppressWarnings("unchecked")
            Set<String> keys = (Set<String>) prefs.getAll().keySet();
            return keys.toArray(new String[0]);
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            if (mmkvEnabled) {
                List<String> list = new ArrayList<>(Arrays.asList(mmkv.allKeys()));
                list.remove("kv_mig"); // hide the internal migration marker
                return list.toArray(new String[0]);
            }
            return mmkv.allKeys();
        }
    }

    public final void clearAll() {
        if (prefs != null) {
            // commit writes synchronously on the calling thread, as every write on the
            // SharedPreferences path here does.
            prefs.edit().clear().commit();
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            mmkv.clear();
        }
    }

    public final boolean containsKey(String key) {
        if (prefs != null) {
            return prefs.contains(key);
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            return mmkv.containsKey(key);
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            return mmkv.getBoolean(key, defaultValue);
        }
    }

    /**
     * A missing key reads as 0f; there is no caller default, unlike getBoolean, getInt and
     * getString.
     */
    public final float getFloat(String key) {
        if (prefs != null) {
            return prefs.getFloat(key, 0f);
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            return mmkv.getFloat(key, 0f);
        }
    }

    public final int getInt(String key, int defaultValue) {
        if (prefs != null) {
            return prefs.getInt(key, defaultValue);
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            return mmkv.getInt(key, defaultValue);
        }
    }

    /**
     * A missing key reads as 0.
     */
    public final long getLong(String key) {
        if (prefs != null) {
            return prefs.getLong(key, 0);
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            return mmkv.getLong(key, 0);
        }
    }

    public final String getString(String key, String defaultValue) {
        if (prefs != null) {
            return prefs.getString(key, defaultValue);
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            return mmkv.getString(key, defaultValue);
        }
    }

    /**
     * Always reads the fixed key banner_img, and returns defaultValue when that key is absent.
     */
    public final Set getStringSet(HashSet defaultValue) {
        if (prefs != null) {
            return prefs.getStringSet("banner_img", defaultValue);
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            return mmkv.getStringSet("banner_img", defaultValue);
        }
    }

    public final void putBoolean2(String key, boolean value) {
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            mmkv.putBoolean(key, value);
        }
    }

    /**
     * Takes the value before the key, unlike the other put methods.
     */
    public final void putFloat2(float value, String key) {
        if (prefs != null) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            mmkv.putFloat(key, value);
        }
    }

    public final void putInt2(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).commit();
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            mmkv.putInt(key, value);
        }
    }

    public final void putLong2(String key, long value) {
        if (prefs != null) {
            prefs.edit().putLong(key, value).commit();
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            mmkv.putLong(key, value);
        }
    }

    public final void putString2(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            mmkv.putString(key, value);
        }
    }

    public final void remove2(String key) {
        if (prefs != null) {
            prefs.edit().remove(key).commit();
        } else {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(name, 2, cryptKey);
            }
            mmkv.remove(key);
        }
    }

}
