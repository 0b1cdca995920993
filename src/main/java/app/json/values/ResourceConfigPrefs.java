/*
 * Holds the "react_resource_config" SharedPreferences and offers string get and set, plus a write
 * of the local bundle map that also updates an in-memory cache. The preferences are opened once,
 * during class initialization. If no application is set yet, only a release build type lets
 * initialization finish. That leaves prefs null, so reads return null and writes store nothing.
 */
package app.json.values;

import android.content.Context;
import android.content.SharedPreferences;

import app.bootstrap.AppContainer;
import app.bootstrap.BuildType;
import app.bootstrap.ReactConfig;
import app.zalsavan.ReactBundleStore;
import kotlin.jvm.internal.Intrinsics;
import app.bundle.BundleMap;

import java.util.Map;

public final class ResourceConfigPrefs {
    /**
     * Null only for a release build started without an application. Every method checks it before
     * use.
     */
    public static final SharedPreferences prefs;

    static {
        SharedPreferences preferences = null;
        try {
            Context appContext = AppContainer.Companion.getInstance().application;
            if (appContext != null) {
                preferences = appContext.getSharedPreferences("react_resource_config", Context.MODE_PRIVATE);
            } else {
                ReactConfig reactConfig = AppContainer.Companion.getInstance().reactConfig;
                String buildType;
                if (reactConfig != null) {
                    buildType = reactConfig.getBuildType();
                } else {
                    buildType = null;
                }
                // Without an application context only release builds go on, with no preferences.
                if (!Intrinsics.areEqual(buildType, BuildType.RELEASE.getType())) {
                    throw new Exception("请先调用 XhsReactApplication.onCreate(application,reactConfig,isDebug)");
                }
            }
        } catch (Throwable e) {
            // A non-release start without an application fails class initialization. The exception
            // is rethrown unchecked, the JVM wraps it in ExceptionInInitializerError, and later
            // uses of the class fail with NoClassDefFoundError.
            throw rethrow(e);
        }
        prefs = preferences;
    }

    /**
     * Returns null rather than defaultValue when prefs are unavailable.
     */
    public static String getConfigValue(String key, String defaultValue) {
        if (prefs != null) {
            return prefs.getString(key, defaultValue);
        } else {
            return null;
        }
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a later
     * read in this process sees the value even while the disk write is still pending.
     */
    public static void setConfigValue(String key, String value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor result = editor.putString(key, value);
                if (result != null) {
                    result.apply();
                }
            }
        }
        if (value == null) {
            Intrinsics.areEqual("local_bundle_map", key);
        }
    }

    /**
     * First updates ReactBundleStore.bundleMapCache: it becomes value when value is a Map
     * instance, and null otherwise, including when value is null. json is then stored under
     * "local_bundle_map". The two are written separately, so they match only when the caller
     * passes the same map in both forms.
     */
    public static void saveLocalBundleMap(BundleMap value, String json) {
        if (Intrinsics.areEqual("local_bundle_map", "local_bundle_map")) {
            if ((Object) value instanceof Map) {
                ReactBundleStore.bundleMapCache = (Map) (Object) value;
            } else {
                ReactBundleStore.bundleMapCache = null;
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor result = editor.putString("local_bundle_map", json);
                if (result != null) {
                    result.apply();
                }
            }
        }
        if (json == null) {
            Intrinsics.areEqual("local_bundle_map", "local_bundle_map");
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
