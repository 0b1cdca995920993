/*
 * Answers experiment lookups from two process-wide caches held in the companion: stringCache of
 * JSON strings and recordCache of ExperimentPair records. get reads only stringCache. getOrCache
 * checks recordCache first, then stringCache, and on a miss records the default so that snapshot
 * can report it. When ABTestLoader's policy is ALWAYS_RETURN_DEFAULT_VALUE, both lookups return
 * the default without touching either cache. loadJsonSections returns two JSON sections and falls
 * back to empty objects.
 */
package experiment

import abloader.ABTestLoader
import android.os.Trace
import config3.ConfigHolder
import app.experiment.ExperimentPair
import app.json.JsonHolder
import app.log.AppLogger
import app.log.BusinessType
import abtest.DefaultValuePolicy
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ExpCache {

    companion object {
        /**
         * Shared by every instance. Values are JSON text, parsed with the type each caller passes.
         */
        val stringCache = ConcurrentHashMap<String, String>()

        val recordCache = ConcurrentHashMap<String, ExperimentPair>()

        val pageList = CopyOnWriteArrayList<Any>()
    }

    /**
     * Record values go in first, with a null value stored as "". String values then overwrite any
     * shared key, so for a key in both maps the stringCache value wins. The result is a separate
     * map, not a live view.
     */
    @Synchronized
    fun snapshot(): HashMap<String, String> {
        val snapshotMap = HashMap<String, String>()
        recordCache.forEach { entry: Map.Entry<String, ExperimentPair> ->
            snapshotMap[entry.key] = entry.value.value ?: ""
        }
        stringCache.forEach { entry: Map.Entry<String, String> ->
            snapshotMap[entry.key] = entry.value
        }
        return snapshotMap
    }

    /**
     * Each section falls back to an empty JsonObject when parsing yields null or throws. A failure
     * is logged with the exception wrapped in an IOException.
     */
    fun loadJsonSections(): HashMap<String, JsonObject> {
        val shequObject = try {
            Gson().fromJson<JsonObject>(null as String?, ShequJsonType().type)
                ?: JsonObject()
        } catch (e: Exception) {
            AppLogger.error(
                BusinessType.COMMON_LOG,
                "ABLog >>> ",
                IOException("shequ\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff1a${e.message}\nnull", e)
            )
            JsonObject()
        }

        val fulishejson = try {
            Gson().fromJson<JsonObject>(null as String?, FuliJsonType().type)
                ?: JsonObject()
        } catch (e: Exception) {
            AppLogger.error(
                BusinessType.COMMON_LOG,
                "ABLog >>> ",
                IOException("fulishe\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff1a${e.message}\nnull", e)
            )
            JsonObject()
        }

        val returnMap = hashMapOf<String, JsonObject>()
        returnMap["fulishe"] = fulishejson
        returnMap["shequ"] = shequObject
        return returnMap
    }

    /**
     * Reads only stringCache and never stores anything. A null cached value is parsed as "", which
     * Gson turns into null, so the default is returned; a malformed value makes Gson throw.
     */
    fun <T> get(key: String, type: Type, defaultValue: T): T {
        if (ABTestLoader.defaultValuePolicy == DefaultValuePolicy.ALWAYS_RETURN_DEFAULT_VALUE) {
            // The empty trace section only marks which key was asked for.
            Trace.beginSection("exp_record_$key")
            Trace.endSection()
            return defaultValue
        }

        var returnValue: T = defaultValue
        if (stringCache.containsKey(key)) {
            val value = stringCache[key]
            val expValue: T? = JsonHolder.gson.fromJson<T>(value ?: "", type)
            if (expValue != null) {
                returnValue = expValue
            }
        }
        return returnValue
    }

    fun <T> getOrCache(key: String, type: Type, defaultValue: T): T {
        if (ABTestLoader.defaultValuePolicy == DefaultValuePolicy.ALWAYS_RETURN_DEFAULT_VALUE) {
            Trace.beginSection("exp_record_$key")
            Trace.endSection()
            return defaultValue
        }

        // A record takes precedence over stringCache. An unparsable record value throws instead of
        // falling back to the default.
        val cachedExp = recordCache[key]
        if (null != cachedExp) {
            val cacheValue = cachedExp.value
            val cacheFinalValue = JsonHolder.gson.fromJson<T>(cacheValue, type)
                ?: defaultValue
            return cacheFinalValue
        }
        if (stringCache.containsKey(key)) {
            val expValue: T? = JsonHolder.gson.fromJson<T>(stringCache[key] ?: "", type)
            return expValue ?: defaultValue
        }
        // On a miss the default is stored as JSON, so 3 becomes "3". With fix_empty_str true,
        // which is its default, an empty String default is stored as an empty string instead of
        // the JSON text of two quote marks. Either form yields "" on the next call, but snapshot
        // shows the difference.
        val fixEmptyStr: Boolean = ConfigHolder.instance.getNonNullValueJustOnce("fix_empty_str", BooleanType().type, true)
        val saveValueJson = JsonHolder.gson.toJson(defaultValue)
        val jsonStringValue = if (fixEmptyStr && defaultValue is String && defaultValue.isEmpty()) "" else saveValueJson
        recordCache[key] = ExperimentPair("", jsonStringValue)
        return defaultValue
    }

    class ShequJsonType : TypeToken<JsonObject>()

    class FuliJsonType : TypeToken<JsonObject>()
}
