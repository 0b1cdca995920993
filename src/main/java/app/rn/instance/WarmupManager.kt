/*
 * Decides whether there is enough memory for a new RN engine, and hands out and releases instances
 * held in ReactInstancePool. Every method that touches the pool locks this object first, then the
 * pool list where it iterates it directly. This keeps one lock order across callers.
 * getOrCreateEngine tries an idle instance first, then one bound to the bundle, and marks it in
 * use unless the call is only for preload. releaseIdleInstance and releaseEngines destroy
 * instances that are not in use.
 */
package app.rn.instance

import android.app.Activity
import android.app.ActivityManager
import android.content.Context.ACTIVITY_SERVICE
import com.google.gson.reflect.TypeToken
import com.lorvodex.rn.tracker.StartupLinkTracker
import com.lorvodex.spi.service.anno.Service
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xhsreactnative.entities.CacheEngineMemory
import config3.ConfigHolder
import app.log.AppLogger
import memory.monitor.MemoryState
import app.preload.PoolState
import app.preload.PreloadType
import app.preload.Preloader
import app.track.RnLifecycleStage

@Service(group = "boot", interfaces = [Preloader::class], cache = 2)
object WarmupManager : Preloader {

    @JvmField
    var warmedUp = false

    /**
     * 判断是否有足够资源创建 RN 引擎。
     */
    @JvmStatic
    fun canWarmupInstance(): Boolean {
        // Read on every call. A default CacheEngineMemory is used when the key has no value.
        val cacheEngineConfig = ConfigHolder.instance
            .getValue("andr_cache_engine_free_memory_size", object : TypeToken<CacheEngineMemory>() {}.type, CacheEngineMemory())

        // When the check is disabled, or the current context is not an Activity, nothing is
        // measured and the method returns true.
        if (cacheEngineConfig.enable) {
            val shouldFreeVmSize: Long = cacheEngineConfig.shouldFreeVmSizeGB
            val shouldFreeDeviceMemory: Long = cacheEngineConfig.shouldFreeDeviceMemoryMB
            // Free heap is a fixed 512 budget minus the used Java heap in MB. For example, 300 MB
            // used gives 212, which is compared directly with shouldFreeVmSize.
            val freeVmSize = 512 - MemoryState.javaHeap.usedMemory / 1024 / 1024
            val context = XYUtilsCenter.getCurrentContext()
            // Stays 0 if the memory query throws, so any positive shouldFreeDeviceMemory threshold
            // then fails.
            var memFree: Long = 0

            if (context is Activity) {
                try {
                    val systemService = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
                    val outInfo = ActivityManager.MemoryInfo()
                    systemService.getMemoryInfo(outInfo)
                    // availMem is in bytes. Dividing twice by 1024 gives MB.
                    memFree = outInfo.availMem / 1024 / 1024
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val builder = StringBuilder()
                builder.append("cacheEngine: freeVmSize=")
                builder.append(freeVmSize)
                builder.append(", memFree=")
                builder.append(memFree)
                builder.append(", shouldFreeVmSize=")
                builder.append(shouldFreeVmSize)
                builder.append(", shouldFreeDeviceMemory=")
                builder.append(shouldFreeDeviceMemory)
                AppLogger.info("XhsRNInstanceManager", builder.toString())

                // For example, a threshold of 300 against 212 free returns false before device
                // memory is checked.
                if (shouldFreeVmSize > freeVmSize) {
                    AppLogger.info("XhsRNInstanceManager", "cacheEngine: free vm size is not enough")
                    return false
                }

                if (shouldFreeDeviceMemory > memFree) {
                    AppLogger.info("XhsRNInstanceManager", "cacheEngine: free memory size is not enough")
                    return false
                }
            }
        }

        AppLogger.info("XhsRNInstanceManager", "canWarmupInstance true")
        return true
    }

    /**
     * Picks the unreleased instance with the smallest createTime among those that are IDLE or
     * NOT_INITIALIZED, and destroys it. Does nothing when none match.
     */
    fun releaseIdleInstance() {
        synchronized(this) {
            synchronized(ReactInstancePool.pool) {
                val target = ReactInstancePool.pool.filter {
                    (it.state == PoolState.IDLE || it.state == PoolState.NOT_INITIALIZED) && !it.released
                }.minByOrNull { it.createTime }
                target?.destroyInstance()
            }
        }
    }

    // idle instance
    fun countIdleInstances(): Int {
        // Uses the same filter as releaseIdleInstance, so the count matches the instances it could
        // destroy.
        var result = 0
        synchronized(this) {
            synchronized(ReactInstancePool.pool) {
                for (instance in ReactInstancePool.pool) {
                    if ((instance.state == PoolState.IDLE || instance.state == PoolState.NOT_INITIALIZED) && !instance.released) {
                        ++result
                    }
                }
            }
        }

        return result
    }

    /**
     * 获取或创建可复用的 RN 实例，并可按需更新预加载类型。
     *
     * @param bundleName  业务包名
     * @param sessionId   埋点用的 session ID，传 null 表示跳过埋点
     * @param isOnlyForPreload 为 true 时不将实例标记为使用中
     * @param updateType       是否同步刷新实例的 PreloadType
     */
    fun getOrCreateEngine(
            bundleName: String,
            sessionId: String?,
            isOnlyForPreload: Boolean,
            updateType: Boolean
    ): XhsRnInstance? {
        synchronized(this) {
            // Only when no idle instance is found does it fall back to acquireForBundle with the
            // session ID.
            var runtime = ReactInstancePool.acquireIdle(bundleName, isOnlyForPreload)
            if (runtime == null) {
                runtime = ReactInstancePool.acquireForBundle(bundleName, sessionId)
            }
            if (runtime == null) {
                // With a session ID, the failure is recorded on the startup link tracker with
                // route ENGINE_ERROR and reported before returning null. Without one, it returns
                // null silently.
                if (sessionId != null) {
                    val tracker = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(sessionId, RnLifecycleStage.RN_CONTAINER_INIT)
                    if (tracker != null) {
                        StartupLinkTracker.setRoute(tracker, "ENGINE_ERROR")
                    }
                    tracker?.markError("引擎创建失败", false); tracker?.reportLinkTrack()
                }
                return null
            }

            // Preload-only callers leave the instance's state as the pool returned it.
            if (!isOnlyForPreload) {
                runtime.markInUse()
            }

            if (updateType) {
                // Only bundle hammer-app maps to HAMMER. Every other bundle becomes BUSSINESS.
                runtime.type = if (runtime.bundleName == "hammer-app") {
                    PreloadType.HAMMER
                } else {
                    PreloadType.BUSSINESS
                }
            }

            return runtime
        }
    }

    /**
     * 释放指定业务的所有引擎实例。
     *
     * @param bundleName 业务包名
     */
    fun releaseEngines(bundleName: String) {
        synchronized(this) {
            // The lock is held across the whole loop, so getOrCreateEngine cannot hand out one of
            // these instances while they are being released.
            val engines = ReactInstancePool.findByBundle(bundleName)
            // Instances not in use are destroyed at once. Preloaded instances in use are only
            // flagged with needsRecycle. Non-preloaded instances in use are left untouched.
            for (runtime in engines) {
                // 未用的实例直接摧毁
                if (runtime.state != PoolState.USING) {
                    runtime.destroyInstance()
                } else {
                    if (runtime.preloadEnabled && runtime.state == PoolState.USING) {
                        // 使用中的预加载实例打标
                        runtime.needsRecycle = true
                    }
                }
            }
        }
    }
}
