/*
 * Keeps timing statistics per thread pool and per task type in concurrent maps, and turns them
 * into PerfRecord lists and JSON files. saveTaskInfo is the main path. After an app-use-time gate
 * it drops pools with no task entries and writes an APM snapshot for each remaining pool it can
 * find through ThreadPoolManager. It then writes the collectTaskInfo records and stamps the save
 * time in shared preferences. collectTaskInfo is synchronized on the object; saveTaskInfo is not.
 */
package perf

import com.google.gson.reflect.TypeToken

import com.xiaomi.push.q0

import com.lorvodex.utils.core.FileUtils

import metrics.TimeStats

import app.util4.GsonProvider
import app.threadpool2.DefaultThreadPoolExecutor
import app.threadpool2.LightThreadPoolExecutor
import app.util4.ThreadPoolManager

import prefs.PrefsHolder

import storage.FileStorage

import tasks.ThreadManager

import thread.pool.ThreadPoolPresets
import threadpool.apm.ThreadPoolApmInfo

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 任务统计信息仓库，负责汇总各线程池的任务执行信息并写入文件。
 */
object TaskInfoStore {
    /**
     * Each path comes from FileStorage.getDirFile and is resolved only on first access.
     */
    private val allTaskInfoPath by lazy { FileStorage.getDirFile("allTaskInfoMap.txt") }
    private val topTaskInfoPath by lazy { FileStorage.getDirFile("topTaskInfoMap.txt") }
    private val currentProcessCreateStackPath by lazy { FileStorage.getDirFile("currentProcessTaskCreateStackMap.txt") }
    private val previousTaskCreateStackPath by lazy { FileStorage.getDirFile("previousTaskCreateStackMap.txt") }
    private val needRecordCreateStackPath by lazy { FileStorage.getDirFile("needRecordCreateStackTaskMap.txt") }
    private val threadPoolApmPath by lazy { FileStorage.getDirFile("threadPoolApmInfo.txt") }

    /**
     * Each File wraps the matching lazy path, so touching a File also resolves its path.
     */
    private val allTaskInfoFile by lazy { File(allTaskInfoPath) }
    private val topTaskInfoFile by lazy { File(topTaskInfoPath) }
    private val currentProcessCreateStackFile by lazy { File(currentProcessCreateStackPath) }
    private val previousTaskCreateStackFile by lazy { File(previousTaskCreateStackPath) }
    private val needRecordCreateStackFile by lazy { File(needRecordCreateStackPath) }
    private val threadPoolApmFile by lazy { File(threadPoolApmPath) }

    val stackMapsByPool = ConcurrentHashMap<String, ConcurrentHashMap<String, String>>()

    var taskCreateStacks = ConcurrentHashMap<String, MutableSet<String>>()
    /**
     * collectTaskInfo reads the outer key as the pool name and the inner key as the task type.
     * Only the outer map is concurrent; each inner map is a plain HashMap. A null TimeStats still
     * produces a PerfRecord, left with its default fields.
     */
    val taskInfoMap = ConcurrentHashMap<String, HashMap<String, TimeStats<Int>?>>()

    private val poolInfoMap = ConcurrentHashMap<String, Any>()

    /**
     * Evaluated once, on first read, so it keeps that answer for the rest of the process. A
     * missing timestamp reads as 0, which always passes. The interval is 50,000 ms when q0.debug is
     * true, otherwise 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private val shouldSaveTaskInfo by lazy {
        val now = System.currentTimeMillis()
        // This reads the key that saveTaskInfo writes after a save. Because the value is computed
        // once, a save made later in this process does not change the answer already cached.
        val lastSave = PrefsHolder.sharedPreferences.getLong("key_last_save_task_exe_info_timestamp", 0L)
        val interval = if (q0.debug) {
            50 * 1000
        } else {
            24 * 60 * 60 * 1000
        }
        (now - lastSave) >= interval
    }

    private val printLog = LinkedHashMap<String, Any>()

    private val defaultPoolConfig = ThreadPoolPresets.COMPUTE

    val specialTaskTypes: HashSet<String> = hashSetOf(
        "shortIO",
        "immediate",
        "newThread"
    )
    /**
     * This is the same HashSet instance as specialTaskTypes, not a copy, so adding to either one
     * changes both.
     */
    val specialTaskTypeSet: HashSet<String> = specialTaskTypes

    init {
        hashMapOf("default" to 5000, "longIO" to 10000)
        hashMapOf("default" to 100, "longIO" to 1000)
        hashMapOf("default" to 5, "longIO" to 5)
        hashMapOf("default" to 0.01f, "longIO" to 0.03f)
    }

    fun printTaskInfo() {
        // The result is a LinkedHashMap, so pools come out in the order taskInfoMap yielded them
        // while the snapshot was built.
        val tasks = collectTaskInfo()
        for ((threadPool, taskInfoList) in tasks) {
            StringBuilder("threadPoolName = ").append(threadPool)
            for (taskInfo in taskInfoList) {
                StringBuilder("     ").append(taskInfo)
            }
        }
    }

    /**
     * Builds a fresh snapshot: one list per pool and one PerfRecord per task-type entry. A pool
     * whose inner map is empty still appears, with an empty list.
     */
    @Synchronized
    fun collectTaskInfo(): LinkedHashMap<String, ArrayList<PerfRecord>> {
        val topTaskInfo = LinkedHashMap<String, ArrayList<PerfRecord>>()
        taskInfoMap.forEach { entry ->
            val threadPoolName = entry.key
            val taskInfoList = ArrayList<PerfRecord>()
            topTaskInfo[threadPoolName] = taskInfoList
            entry.value.forEach { info ->
                val taskType = info.key
                val taskHisInfo = PerfRecord(taskType, threadPoolName)
                val stats = info.value
                if (stats != null) {
                    taskHisInfo.totalTime = stats.sum
                    // The average is sum divided by sample count, truncated to Int. For example, a
                    // sum of 250 over 3 samples gives 83. A size of 0 yields 0 instead of a
                    // division by zero.
                    val count = if (stats.size() == 0) 0 else (stats.sum / stats.size()).toInt()
                    taskHisInfo.avgTime = count
                    taskHisInfo.maxTime = stats.maxValue
                    taskHisInfo.totalNum = stats.totalNum
                    taskHisInfo.longRatio = stats.longRatio()
                }
                taskInfoList.add(taskHisInfo)
            }
        }
        return topTaskInfo
    }

    /**
     * Writes the APM file first, then the task-record file. The timestamp is stored only after
     * both writeStringToFile calls have returned.
     */
    fun saveTaskInfo() {
        // Skips saving until the app has been in use for the configured minimum seconds. When q0.debug
        // is true the minimum is 0, so this check never skips.
        if (ThreadPoolManager.getAppUseTimeInSec() < if (q0.debug) {
                0
            } else {
                ThreadManager.config.taskMonitorConfig.minAppUseTimeInSecForTaskMonitor
            }
        ) {
            return
        }
        val taskInfoMap = this.taskInfoMap
        val infoMap = taskInfoMap
        // An empty taskInfoMap writes nothing and leaves the stored timestamp unchanged.
        if (infoMap == null || infoMap.size == 0) {
            return
        }

        // One pass sorts the pools: an empty inner map marks the pool for removal, and any other
        // marks it for saving. LinkedHashSet keeps the scan order.
        val needDeleteSet = LinkedHashSet<String>()
        val needSaveList = LinkedHashSet<String>()

        taskInfoMap.forEach { entry ->
            val info = entry.key
            val hashMap: HashMap<String, TimeStats<Int>?> = entry.value
            val size = hashMap.size
            if (size == 0) {
                needDeleteSet.add(info)
                return@forEach
            }
            needSaveList.add(info)
        }
        // When every pool is empty, the method returns before removing anything. Those empty pools
        // stay in taskInfoMap until a save that has at least one non-empty pool.
        if (needSaveList.size == 0) {
            return
        }
        // Removal happens after the scan, so the collectTaskInfo call below no longer lists these
        // pools.
        for (key in needDeleteSet) {
            taskInfoMap.remove(key as String)
        }

        val infoMap2: MutableMap<String?, ThreadPoolApmInfo?> = HashMap<String?, ThreadPoolApmInfo?>()
        val iterator: Iterator<*> = needSaveList.iterator()
        while (iterator.hasNext()) {
            val pool = iterator.next() as String
            // Pools that getPool cannot find are left out of the APM file.
            val threadPool = ThreadPoolManager.getPool(pool)
            // Only these two executor types yield APM info. Any other pool object maps to null and
            // is skipped.
            val apmInfo: ThreadPoolApmInfo? = when (threadPool) {
                is LightThreadPoolExecutor<*> -> ThreadPoolManager.getLightPoolApmInfo(threadPool)
                is DefaultThreadPoolExecutor -> ThreadPoolManager.getStandardPoolApmInfo(threadPool)
                else -> null
            }
            if (apmInfo != null) {
                infoMap2[pool] = apmInfo
            }
        }

        // The explicit TypeToken makes Gson serialize using the declared map type rather than the
        // runtime class.
        val jsonString = GsonProvider.getGson().toJson(
            infoMap2, object : TypeToken<HashMap<String?, ThreadPoolApmInfo?>?>() {}.getType()
        ) as String
        FileUtils.writeStringToFile(threadPoolApmFile, jsonString)

        // This second snapshot is taken after empty pools were removed. It goes to
        // allTaskInfoFile; topTaskInfoFile is not written here.
        val topTaskInfo = collectTaskInfo()
        val topTaskInfoListJson = GsonProvider.getGson().toJson(
            topTaskInfo, object : TypeToken<LinkedHashMap<String?, ArrayList<PerfRecord?>?>?>() {
            }.getType()
        ) as String
        FileUtils.writeStringToFile(allTaskInfoFile, topTaskInfoListJson)

        // This writes the key that shouldSaveTaskInfo reads. apply() saves it to disk
        // asynchronously.
        val now = System.currentTimeMillis()
        PrefsHolder.sharedPreferences.edit()
            .putLong("key_last_save_task_exe_info_timestamp", now)
            .apply()

        // printTaskInfo runs collectTaskInfo again, which makes a third pass over taskInfoMap.
        if (q0.debug) {
            printTaskInfo()
        }
    }
}
