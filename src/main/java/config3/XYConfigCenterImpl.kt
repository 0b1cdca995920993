/*
 * Keeps remote configuration as key/JSON-string pairs in three stores and serves typed reads
 * parsed with Gson. init must run first; before it, reads give back the caller's default and
 * loadFromServer does nothing. Reads check the override store before the production store.
 * getValue keeps the first raw string it sees per key in an in-memory map for the rest of the
 * process. loadFromServer's result is merged into or replaces the production store under this
 * instance's lock, queues main-thread tasks for changed keys that have observers, stores the new
 * hash as the version, then tells fetch callbacks and load listeners.
 */
package config3

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Trace
import app.log.AppLogger
import app.log.BusinessType
import app.policy.DefaultValuePolicy
import app.policy.GetValueMode
import app.stats.StatsConstants
import app.stats.StatsLogger
import com.google.gson.Gson
import config4.ConfigState
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class XYConfigCenterImpl {

    /**
     * init writes this last, so a thread that reads true through the volatile field also sees the
     * three lateinit stores already assigned.
     */
    @Volatile
    var initialized: Boolean = false
    lateinit var configStore: ConfigStore     // 正常数据存储地方
    lateinit var overrideStore: ConfigStore   // 覆盖数据存储
    /**
     * Only the key "version" is read and written here; it holds the hash of the last applied
     * fetch.
     */
    lateinit var versionStore: ConfigStore    // 基础数据存储地方

    /**
     * Built on first access, so configFactory must be assigned before loadFromServer first runs.
     */
    val xyRemoteConfigFetcher by lazy {
        configFactory.create()
    }
    private var gson: Gson = Gson()

    /**
     * Copy-on-write lists let notifyListeners iterate while callbacks are added or removed on
     * other threads.
     */
    val listeners: CopyOnWriteArrayList<LoadCallback> = CopyOnWriteArrayList()
    val batchListeners: CopyOnWriteArrayList<FetchCallback> = CopyOnWriteArrayList()
    /**
     * Only whether a key is present here decides if a change to that key queues an observer task.
     */
    val observers: ConcurrentHashMap<String, ConfigObserver> = ConcurrentHashMap<String, ConfigObserver>()
    /**
     * Holds the raw JSON, a null-marker sentinel or "" per key; nothing in this class removes
     * entries, so once getValue has read a key, later fetches do not change what it returns.
     */
    private val valueCache: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>()
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    lateinit var configFactory: ConfigFactory

    /**
     * Opens the production, override (development) and version stores through the options' loader;
     * reads go to the stores from then on.
     */
    fun init(options: ConfigManager) {
        StatsLogger.lastTimeStamp = System.currentTimeMillis()
        configStore = options.loader.load(ConfigEnvironment.PRODUCTION)
        overrideStore = options.loader.load(ConfigEnvironment.DEVELOPMENT)
        versionStore = options.loader.load(ConfigEnvironment.VERSION)
        StatsLogger.logOptions(options)
        // Set only after all three stores are assigned, because getStringFromStore relies on this
        // flag to avoid touching uninitialized lateinit fields.
        initialized = true
    }

    /**
     * Before init, logs an IllegalStateException without throwing and returns null, so callers
     * fall back to their default.
     */
    private fun getStringFromStore(key: String): String? {
        if (!initialized) {
            val policy = StatsConstants.DEFAULT
            AppLogger.info(BusinessType.COMMON_LOG, "ConfigLog >>> ", "SDK is not initialized, isDebugMode = false")
            val exception = IllegalStateException("\"getValue\" method cannot be used before the Config SDK is initialized. Key is \"$key\"")
            AppLogger.error(BusinessType.COMMON_LOG, "ConfigLog >>> " + "getStringFromStore", exception)
            return null
        }
        // The production value is used only when the override store has nothing for the key; if
        // both hold "a", the override's value wins.
        return overrideStore.getString(key, null) ?: configStore.getString(key, null)
    }

    /**
     * Reads the stores on every call and never writes the cache, so it can return values fetched
     * after the first read.
     */
    fun <T> getValueJustOnce(key: String, type: Type, default: T): T {
        val cacheValue = valueCache[key]
        // A cache entry means getValue already read this key; the mix is only logged and the read
        // still goes ahead.
        if (cacheValue != null) {
            AppLogger.error(BusinessType.COMMON_LOG, "ConfigLog >>> " + "checkMethodMixedUse", IllegalAccessException("You should to get $key with 'getValueJustOnce' because it was accessed by 'getValueJustOnce' for guaranteed the consistency."))
        }

        // With this policy the stores are skipped and the default is returned; the empty trace
        // section only marks the key in a system trace.
        if (StatsConstants.DEFAULT == DefaultValuePolicy.ALWAYS_RETURN_DEFAULT_VALUE) {
            Trace.beginSection("config_record_$key")
            Trace.endSection()
            val mode = GetValueMode.GET_VALUE
            return default
        }
        var result = default
        val json = getStringFromStore(key)

        if (json != null) {
            // JSON "null" parses to null and keeps the default; malformed JSON makes Gson throw
            // out of this method.
            val cfgValue: Any? = gson.fromJson<Any?>(json, type)
            if (cfgValue != null) {
                result = cfgValue as T
            }
        }
        val mode = GetValueMode.GET_VALUE
        return result
    }

    /**
     * 必须指定泛型type
     */
    fun <T> getValue(key: String, type: Type, default: T): T {
        // The cast is unchecked, so a Type that does not match T only fails where the caller uses
        // the result.
        return getNonNullValue(key, type, default) as T
    }

    // 此处default可能为空
    private fun getNonNullValue(key: String, type: Type, default: Any?): Any? {
        // This check comes before the cache, so under this policy nothing is cached.
        if (StatsConstants.DEFAULT == DefaultValuePolicy.ALWAYS_RETURN_DEFAULT_VALUE) {
            Trace.beginSection("config_record_$key")
            Trace.endSection()
            val mode = GetValueMode.GET_VALUE
            return default
        }

        var result = default
        val cacheValue = valueCache[key]

        // On a miss, every branch below writes a cache entry, so later calls for the key take the
        // cache branches.
        if (cacheValue == null) {
            // 内存缓存里没有, 去读取本地
            val json = getStringFromStore(key)

            // For an absent key the default is cached as JSON, or as the sentinel when it is null;
            // with default 5 the cache holds "5", and later reads keep giving 5 even after a fetch
            // adds the key.
            if (json == null) {
                valueCache[key] = try {
                    if (default != null) gson.toJson(default) else "##-config-null-value-tag-##"
                } catch (e: Exception) {
                    // If serialising the default fails, "" is cached and parsed again on every
                    // later read.
                    AppLogger.info("XYConfigCenterImpl", "Gson call toJson error: ${e.message}")
                    ""
                }
                // result 不变
            } else {
                val configValue: Any? = gson.fromJson<Any?>(json, type)
                // A stored JSON "null" is handled like an absent key.
                if (configValue == null) {
                    valueCache[key] = try {
                        if (default != null) gson.toJson(default) else "##-config-null-value-tag-##"
                    } catch (e: Exception) {
                        AppLogger.info("XYConfigCenterImpl", "Gson call toJson error: ${e.message}")
                        ""
                    }
                    // result 不变
                } else {
                    // The raw string is cached rather than the parsed object, so each later read
                    // parses it again into the Type it asks for.
                    valueCache[key] = json
                    result = configValue
                }
            }
        } else if (cacheValue == "##-config-null-value-tag-##") {
            // 这里是防止defalut值是null的情况
            result = null
        } else {
            // 内存缓存里有
            val configValue: Any? = gson.fromJson<Any?>(cacheValue, type)
            // A cached value that parses to null leaves the caller's default in place.
            if (configValue != null) {
                result = configValue
            }
        }

        val mode = GetValueMode.GET_VALUE
        return result
    }

    // 此处default值不可能是空
    fun <T : Any> getNonNullValueJustOnce(key: String, type: Type, default: T): T {
        // Non-null holds because the result is either the non-null default or a parsed value that
        // was checked for null.
        return getValueJustOnce<T?>(key, type, default) as T
    }

    // 从服务器拉取
    fun loadFromServer(scene: Int) {
        // Before init nothing is fetched and no listener is called.
        if (!initialized) {
            AppLogger.info("XYConfigCenterImpl", "\"loadFromServer\" method cannot be used before the Config SDK is initialized.")
            return
        }

        // An empty version is sent when no fetch has been applied yet, together with the SDK level
        // as a string and the scene.
        val version = versionStore.getString("version", "") ?: ""

        xyRemoteConfigFetcher.fetch(Build.VERSION.SDK_INT.toString(), version, scene, object : RemoteFetcher.FetchListener {
            override fun onResult(configState: ConfigState) {
                // A batch result carries only changed and deleted keys; otherwise the result is
                // the full set and replaces the store.
                if (configState.isBatchUpdate) {
                    AppLogger.debug(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "batch configs")
                    mergeTheOldAfterFetch(configState.configs, configState.delete, configState.hash)
                } else {
                    AppLogger.debug(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "update all configs")
                    replaceTheOldAfterFetch(configState.configs, configState.hash)
                }
                // Listeners are told only after the store writes and version update have finished;
                // success always reports scene 0.
                notifyListeners(0, null)
            }

            override fun onException(scene: Int, exception: Throwable) {
                // On failure the stores and version are left untouched and the fetch's scene is
                // passed on.
                notifyListeners(scene, exception)
                AppLogger.debug(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "loading config was fail. " + exception.message + " scene: " + scene)
            }
        })
    }

    /**
     * Runs under this instance's monitor, shared with replaceTheOldAfterFetch and notifyListeners,
     * so fetch results are applied one at a time.
     */
    private fun mergeTheOldAfterFetch(newConfigs: Map<String, String>, delete: List<String>, hash: String) {
        synchronized(this) {
            // 先处理参数
            if (newConfigs.isNotEmpty()) {
                AppLogger.debug(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "batch update config, android_config_sdk_debug exist : ${newConfigs.containsKey("android_config_sdk_debug")}, value is ${newConfigs["android_config_sdk_debug"]}")

                val beforeRawCache = HashMap<String, Pair<String, String>>()
                // 第一次遍历遍历，为了记录下取到的原始数据
                for (entry in newConfigs.entries) {
                    val key = entry.key
                    val newValue = entry.value
                    // Old values are read before the commit; a missing key counts as "", so a new
                    // key with value "" is not recorded as a change, while value "1" records ("",
                    // "1").
                    val oldValue = configStore.getString(key, "") ?: ""
                    if (oldValue != newValue) {
                        beforeRawCache[key] = Pair(oldValue, newValue)
                    }
                }

                // 更新本地配置
                configStore.edit().apply{
                    newConfigs.forEach { (key, value ) ->
                        putString(key, value)
                    }
                }.commit()

                // 从改变的key里面抽取关注了的key，用于后面实时传输给APP
                val willNotifyList = LinkedHashMap<String, Pair<String, String>>().apply {
                    // Only changed keys that have an observer are kept, in the order of
                    // beforeRawCache.
                    beforeRawCache.forEach { (key, value) ->
                        if (observers.containsKey(key)) {
                            this[key] = value
                        }
                    }
                }

                // 回调给APP
                willNotifyList.forEach { entry ->
                    val key = entry.key
                    val originValue = entry.value
                    // Each task runs on the main thread later, after the lock is released, and
                    // gets the (old, new) pair plus this instance.
                    mainHandler.post(ObserverNotifyTask(key, originValue, this))
                }
            }

            // 再处理删除项
            if (delete.isNotEmpty()) {
                // Deletions are committed after the puts, so a key both sent and listed for
                // deletion ends up removed; deleted keys queue no observer task, and the version
                // is written only after both commits.
                configStore.edit().apply {
                    delete.forEach {
                        remove(it)
                    }
                }.commit()

                AppLogger.debug(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "delete config, delete list is $delete.")
            }

            // 最后更新版本号
            versionStore.edit().putString("version", hash).commit()
        }
    }

    private fun replaceTheOldAfterFetch(newConfigs: Map<String, String>, hash: String) {
        synchronized(this) {
            // An empty snapshot leaves the store and version unchanged, yet the caller still
            // reports success to listeners.
            if (newConfigs.isEmpty()) {
                AppLogger.warn(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "configs.isEmpty(), version is $hash")
                return
            }
            val beforeRawCache: MutableMap<String, Pair<String, String>> = HashMap()
            for (entry in newConfigs.entries) {
                val key = entry.key
                val newValue = entry.value
                val oldValue = configStore.getString(key, "") ?: ""
                if (oldValue != newValue) {
                    beforeRawCache[key] = Pair(oldValue, newValue)
                }
            }


            // 更新配置
            val editor = configStore.edit()
            // The full old contents are read before the commit so keys missing from the snapshot
            // can be removed in the same editor.
            val oldData = configStore.getAll()
            val deleteList = arrayListOf<String>()
            collectDeletedKeys(deleteList, oldData, newConfigs)
            AppLogger.debug(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "replace the old cache finish.")
            for (entry in newConfigs.entries) {
                editor.putString(entry.key, entry.value)
            }
            // Removed keys are not compared above, so their observers are not notified.
            for (key in deleteList) {
                editor.remove(key)
            }
            AppLogger.debug(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "sp commit start")
            // The commit result is only logged; observer tasks and the version update go ahead
            // either way.
            val commitResult = editor.commit()
            AppLogger.debug(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "sp commit finish, data count = ${newConfigs.size}, " +
                "commitResult = $commitResult, " +
                "android_config_sdk_debug exist : ${newConfigs.containsKey("android_config_sdk_debug")}, value is ${newConfigs["android_config_sdk_debug"]}")


            val willNotifyList = LinkedHashMap<String, Pair<String, String>>().apply {
                beforeRawCache.forEach { (key, value) ->
                    if (observers.containsKey(key)) {
                        this[key] = value
                    }
                }
            }

            willNotifyList.forEach { entry ->
                val key = entry.key
                val originValue = entry.value
                // This path queues ObserverNotifyTask2, whereas the merge path queues
                // ObserverNotifyTask.
                mainHandler.post(ObserverNotifyTask2(key, originValue, this))
            }

            // The version is stored last, after the configs commit.
            versionStore.edit().putString("version", hash).commit()
        }
    }

    companion object {
        /**
         * Adds each old key not present in the new map; with old {a, b} and new {b, c}, deleteList
         * gets [a].
         */
        private fun collectDeletedKeys(deleteList: ArrayList<String>, oldData: Map<String, *>, newConfigs: Map<String, String>) {
            oldData.forEach { entry ->
                if (!newConfigs.containsKey(entry.key)) {
                    deleteList.add(entry.key)
                }
            }
            AppLogger.info("XYConfigCenterImpl", "old data count is ${oldData.size}, new data count is ${newConfigs.size}, delete list is $deleteList")
        }
    }

    /**
     * Synchronized on the same monitor as the store updates; batch callbacks are called before
     * load listeners, and one that throws is logged without stopping the rest.
     */
    @Synchronized
    private fun notifyListeners(scene: Int, exception: Throwable?) {
        for (fetchCallback in batchListeners) {
            try {
                if (exception == null) {
                    fetchCallback.onSuccess()
                } else {
                    fetchCallback.onError()
                }
            } catch (t: Throwable) {
                AppLogger.error(BusinessType.COMMON_LOG, "XYConfigCenterImpl", "occur error:type:" + t.javaClass.simpleName + ",message:" + t.message + ",scene:" + scene + ",v2")
            }
        }

        for (listener in listeners) {
            try {
                if (exception == null) {
                    listener.onSuccess()
                } else {
                    listener.onError()
                }
            } catch (t: Throwable) {
                AppLogger.error(BusinessType.COMMON_LOG, "XYConfigCenterImpl","occur error:type:" + t.javaClass.simpleName + ",message:" + t.message)
            }
        }
    }
}
