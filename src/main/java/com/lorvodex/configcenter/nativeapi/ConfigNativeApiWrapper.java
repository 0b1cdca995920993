/*
 * Exposes the configuration center to native code through one shared instance. init loads the
 * native library and then calls initNative; the getters read typed values from
 * ConfigHolder.instance. Each getter picks getValue or getNonNullValueJustOnce by its boolean flag
 * and passes a default. Results are flattened into primitives, strings or ConfigKeyValuePair
 * arrays, and quoted JSON strings lose one pair of surrounding quotes.
 */
package com.lorvodex.configcenter.nativeapi;

import app.upload.SdkHelper;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.log.AppLogger;
import app.log.BusinessType;

import com.getkeepsafe.relinker.ReLinker;

import java.util.LinkedHashMap;
import java.util.Map;

import config3.ConfigHolder;
import config3.XYConfigCenterImpl;

import app.policy.DefaultValuePolicy;
import app.stats.StatsConstants;
import app.stats.StatsLogger;

@Keep
public class ConfigNativeApiWrapper {

    private static final String LIB_NAME = "xy_configcenter";
    private static final String TAG = "nativec_config_java";

    /**
     * The holder class is initialised on first access, and the JVM makes that initialisation
     * thread-safe, so every caller gets the same instance.
     */
    public static ConfigNativeApiWrapper getInstance() {
        return ConfigNativeApiWrapper.SingletonHolder.INSTANCE;
    }

    private SoLoader soLoader = SdkHelper.instance;
    private Gson gson = new Gson();

    /**
     * 初始化（java）
     */
    public void init(Context context) {
        // The library must be loaded before initNative runs, or the native call has no
        // implementation to bind to.
        ReLinker.loadLibrary(context, LIB_NAME);
        initNative();
    }

    public void setSoLoader(SoLoader soLoader) {
        // Null is rejected, so the field keeps a usable loader.
        if (soLoader == null)
            throw new IllegalArgumentException("the param soLoader can not be null");
        this.soLoader = soLoader;
    }

    /**
     * 初始化（c++）
     */
    private native void initNative();

    /**
     * Slots are filled in the map's iteration order; an empty map gives an empty array.
     */
    private ConfigKeyValuePair[] transformMapToKvArray(Map<String, String> map) {
        int index = 0;
        ConfigKeyValuePair[] result = new ConfigKeyValuePair[map.size()];
        for (Map.Entry<String, String> entry : map.entrySet()) {
            result[index] = new ConfigKeyValuePair(entry.getKey(), entry.getValue());
            index++;
        }
        return result;
    }

    /**
     * src must not be null, because length() is called first. Example: "\"abc\"" becomes "abc" and
     * "\"\"" becomes "", while a lone "\"" (length 1) is returned unchanged.
     */
    private String transformStringValIfNeed(String src) {
        String result = src;
        if (src.length() > 1 && src.startsWith("\"") && src.endsWith("\"")) {
            result = src.substring(1, src.length() - 1);
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    public ConfigKeyValuePair[] getAll() {
        XYConfigCenterImpl configCenter = ConfigHolder.instance;
        Map<String, String> map;
        // Before the SDK is initialised, the error is logged and recorded in StatsLogger.errors,
        // and an empty array is returned instead of an exception being thrown.
        if (!configCenter.getInitialized()) {
            DefaultValuePolicy policy = StatsConstants.DEFAULT;
            BusinessType type = BusinessType.COMMON_LOG;
            AppLogger.error(type, "ConfigLog >>> ", "SDK is not initialized, isDebugMode = false");
            IllegalStateException exception = new IllegalStateException("\"getAll\" method cannot be used before the Config SDK is initialized.");
            AppLogger.error(type, "ConfigLog >>> ".concat("getAll"), exception);
            StatsLogger.errors.add(exception);
            map = new LinkedHashMap<>();
        } else {
            map = configCenter.configStore.getAll();
        }
        return transformMapToKvArray(map);
    }

    public String[] getArray(String configKey, boolean defaultValueFroceNonNull) {
        JsonArray nonNullDefaultVal = new JsonArray();
        // A true flag uses getValue, a false flag uses getNonNullValueJustOnce; either way the
        // fallback is an empty array.
        JsonArray result = defaultValueFroceNonNull ? ConfigHolder.instance.getValue(configKey, JsonArray.class, nonNullDefaultVal)
                : ConfigHolder.instance.getNonNullValueJustOnce(configKey, JsonArray.class, nonNullDefaultVal);
        int resultSize = result.size();
        String[] resultStr = new String[resultSize];
        for (int index = 0; index < resultSize; index++) {
            JsonElement jsonElement = result.get(index);
            // Each element's JSON text is used, so ["a",1,true] becomes "a", "1", "true". Nested
            // arrays or objects stay as JSON text.
            resultStr[index] = transformStringValIfNeed(jsonElement.toString());
        }
        return resultStr;
    }

    public boolean getBool(String configKey, boolean defaultVal, boolean defaultValueFroceNonNull) {
        return defaultValueFroceNonNull ? ConfigHolder.instance.getValue(configKey, Boolean.class, defaultVal)
                : ConfigHolder.instance.getNonNullValueJustOnce(configKey, Boolean.class, defaultVal);
    }

    public float getFloat(String configKey, float defaultVal, boolean defaultValueFroceNonNull) {
        return defaultValueFroceNonNull ? ConfigHolder.instance.getValue(configKey, Float.class, defaultVal)
                : ConfigHolder.instance.getNonNullValueJustOnce(configKey, Float.class, defaultVal);
    }

    public int getInt(String configKey, int defaultVal, boolean defaultValueFroceNonNull) {
        return defaultValueFroceNonNull ? ConfigHolder.instance.getValue(configKey, Integer.class, defaultVal)
                : ConfigHolder.instance.getNonNullValueJustOnce(configKey, Integer.class, defaultVal);
    }

    public ConfigKeyValuePair[] getMap(String configKey, boolean defaultValueFroceNonNull) {
        JsonObject nonNullDefaultVal = new JsonObject();
        JsonObject result = defaultValueFroceNonNull ? ConfigHolder.instance.getValue(configKey, JsonObject.class, nonNullDefaultVal)
                : ConfigHolder.instance.getNonNullValueJustOnce(configKey, JsonObject.class, nonNullDefaultVal);
        int index = 0;
        ConfigKeyValuePair[] resultMap = new ConfigKeyValuePair[result.size()];
        for (Map.Entry<String, JsonElement> entry : result.entrySet()) {
            // Values are not unquoted here, so {"k":"v"} yields the pair k and "\"v\"" with the
            // quotes kept, unlike getArray and getString.
            resultMap[index] = new ConfigKeyValuePair(entry.getKey(), entry.getValue().toString());
            index++;
        }
        return resultMap;
    }

    public String getString(String configKey, String defaultVal, boolean defaultValueFroceNonNull) {
        String result = defaultValueFroceNonNull ? ConfigHolder.instance.getValue(configKey, String.class, defaultVal)
                : ConfigHolder.instance.getNonNullValueJustOnce(configKey, String.class, defaultVal);
        // A value stored with surrounding quotes is returned without them.
        return transformStringValIfNeed(result);
    }

    public static final class SingletonHolder {
        public static final ConfigNativeApiWrapper INSTANCE = new ConfigNativeApiWrapper();
    }
}
