/*
 * Runs pooled work by wrapping each submitted runnable in a PriorityTask and records how long
 * tasks wait in the queue and how long they run. A task goes from execute or submit through the
 * companion prepareTask, which counts it, wraps it, sets its priority and may capture its creation
 * stack. It then reaches dispatch, which either offers it straight to the queue or hands it to
 * ThreadPoolExecutor.execute. beforeExecute stamps the start time and can restore a core size that
 * has dropped to zero; afterExecute sorts the timings into buckets and lowers the atomic in-flight
 * and active counters. The pool-size setters only take effect while the configured flag is set,
 * which updateConfig raises at its start and clears at its end.
 */
package app.threadpool2

import app.core.helpers.CommonHelper
import app.lifecycle.ActivityLifecycleTracker
import app.threadpool.ITaskInfo
import app.threadpool.PriorityTask
import priority.TaskPriority
import taskstats.TaskStats
import app.threadpool.queue.BoundedQueue
import app.threadpool.queue.SizedQueue
import app.util4.ThreadUtils
import com.xiaomi.push.q0
import com.lorvodex.thread_lib.apm.task_info.TaskCreateStackThrowable
import perf.TaskInfoStore
import tasks.ThreadManager
import task.Task
import thread.pool.SingleThreadPoolConfig
import threadpool.NamedRejectionHandler
import threadpool.RejectionStats
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.RunnableFuture
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 轻量级线程池执行器。
 */
class LightThreadPoolExecutor<T : Runnable>
    : ThreadPoolExecutor, ThreadPoolController {

    /**
     * Used as the key into TaskInfoStore and ThreadPoolRegistry. afterExecute also compares it
     * with each task's own poolName before counting that task's timings.
     */
    private val poolName: String

    /**
     * Holds the core size the pool is meant to have. beforeExecute restores this value when the
     * live corePoolSize has dropped to zero, and dispatch uses it as the ceiling for direct queue
     * offers.
     */
    @Volatile
    private var configuredCoreSize: Int = 0

    /**
     * Holds the same queue object that was given to the superclass, kept with its element type so
     * that size, capacity and offer can be read directly.
     */
    val workQueue: BlockingQueue<T>

    /**
     * When true, a core size of zero is allowed, and updateConfig leaves the thread counts alone.
     */
    val usesSynchronousQueue: Boolean

    /** 为 true 时允许修改核心/最大线程数 */
    private var configured: Boolean = true

    /** 提交数量 */
    @Volatile
    private var submittedCount = AtomicInteger(0)

    /**
     * Set from TaskInfoStore when the object is built and again on every updateConfig.
     */
    private var tracingEnabled: Boolean = false

    /**
     * When false, dispatch always goes through ThreadPoolExecutor.execute and never offers to the
     * queue directly.
     */
    private var directDispatch: Boolean = true

    /** 目前正在执行的任务数 */
    @Volatile
    private var activeCount = AtomicInteger(0)

    /** 排队 + 执行中 = 在ThreadPoolExecutor中的任务数 */
    @JvmField
    val inFlightCount = AtomicInteger(0)

    @JvmField
    val reservedCount = AtomicInteger(0)

    /** 已完成数量 */
    @Volatile
    private var completedCount: Int = 0

    /** 监控未开启时完成的任务数 */
    @Volatile
    private var untracedCount: Int = 0

    /** 核心线程已经重启了吗？ */
    @Volatile
    private var coreRestarted: Boolean = false

    /** 排队 >=20ms 的任务数 */
    @Volatile
    private var over20msCount: Int = 0

    /** 执行时长 20~100ms 的任务数 */
    @Volatile
    private var mediumTaskCount: Int = 0

    /** 排队 >=200ms 的任务数 */
    @Volatile
    private var over200msCount: Int = 0

    /** 排队 >=2ms 的任务数 */
    @Volatile
    private var over2msCount: Int = 0

    /** 执行时长 <20ms 的任务数 */
    @Volatile
    private var fastTaskCount: Int = 0

    /** 总的排队时间 */
    private var totalSampledMs: Long = 0

    /** 计入总排队时间的任务数 */
    private var sampledCount: Int = 0

    /** 单个任务的最大排队时间 */
    @Volatile
    private var maxSampledMs: Int = 0

    /** 总的执行时间 */
    @Volatile
    private var totalDurationMs: Int = 0

    /** 单个任务的最大执行时间 */
    @Volatile
    private var maxDurationMs: Int = 0

    /** 执行时长 >100ms 的任务数 */
    @Volatile
    private var slowTaskCount: Int = 0

    /**
     * Counts calls to countSubmitted, which prepareTask makes for every task. executeDirectly does
     * not add to this count.
     */
    override fun getSubmittedCount(): Int = submittedCount.get()

    /**
     * The maximum size is raised to at least the core size. Keep-alive is clamped to 1–6 seconds,
     * so a value of 0 becomes 1 and 30 becomes 6. Core-thread timeout is enabled only when the
     * keepAliveTime passed in is positive.
     */
    constructor(
        poolName: String,
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        workQueue: BlockingQueue<T>,
        threadFactory: ThreadFactory,
        handler: NamedRejectionHandler
    ) : super(
        corePoolSize,
        maximumPoolSize.coerceAtLeast(corePoolSize),
        keepAliveTime.coerceIn(1, 6),
        TimeUnit.SECONDS,
        workQueue as BlockingQueue<Runnable>,
        threadFactory,
        handler
    ) {
        this.poolName = poolName
        configuredCoreSize = corePoolSize
        this.workQueue = workQueue
        usesSynchronousQueue = workQueue is SynchronousQueue<*>
        tracingEnabled = TaskInfoStore.specialTaskTypes.contains(poolName)
        if (keepAliveTime > 0) {
            allowCoreThreadTimeOut(true)
        }

        val config = SingleThreadPoolConfig(
            poolName,
            corePoolSize,
            corePoolSize,
            maximumPoolSize.coerceAtLeast(corePoolSize),
            if (workQueue is BoundedQueue<*>) (workQueue.capacity) else 0,
            keepAliveTime
        )

        // 排除名单中的线程池不使用直接分派
        directDispatch = poolName !in ThreadPoolRegistry.directDispatchExcluded
    }

    /**
     * Starts with config.coldStartCoreSize as the core size. updateConfig later moves it to
     * normalCoreSize.
     */
    constructor(
        poolName: String,
        config: SingleThreadPoolConfig,
        workQueue: BoundedQueue<T>,
        threadFactory: ThreadFactory,
        handler: NamedRejectionHandler
    ) : super(
        config.coldStartCoreSize,
        config.maxPoolSize.coerceAtLeast(config.coldStartCoreSize),
        config.keepAliveTime.coerceIn(1, 6),
        TimeUnit.SECONDS,
        workQueue as BlockingQueue<Runnable>,
        threadFactory,
        handler
    ) {
        this.poolName = poolName
        // Reads the core size back from the superclass after super has set it from
        // coldStartCoreSize.
        this.configuredCoreSize = this.corePoolSize
        this.workQueue = workQueue
        this.usesSynchronousQueue = (workQueue as Any) is SynchronousQueue<*>
        this.tracingEnabled = TaskInfoStore.specialTaskTypes.contains(poolName)
        if (config.keepAliveTime > 0) {
            allowCoreThreadTimeOut(true)
        }

        // 排除名单中的线程池不使用直接分派
        this.directDispatch = poolName !in ThreadPoolRegistry.directDispatchExcluded
    }

    override fun getPoolName(): String = poolName

    /**
     * Returns 0 unless the rejection handler also implements RejectionStats.
     */
    fun getRejectedCount(): Int =
        (rejectedExecutionHandler as? RejectionStats)?.getRejectedCount() ?: 0

    fun getQueueSize(): Int = workQueue.size

    /**
     * Returns 0 for a hand-off queue that holds no elements, -1 when the queue type has no known
     * bound, and otherwise the capacity the SizedQueue reports.
     */
    override fun getQueueCapacity(): Int {
        return when (val queue = workQueue) {
            is SizedQueue -> queue.capacity()
            is SynchronousQueue<*> -> 0
            else -> -1
        }
    }

    /**
     * 提交任务：包装为 PriorityTask 后分派。
     */
    override fun execute(command: Runnable) {
        // Every plain execute, and also super.submit after newTaskFor, arrives here. The task is
        // therefore counted and re-dispatched with NORMAL priority and reportResult = true, which
        // replaces any priority already set on a PriorityTask.
        prepareTask(this, command)
    }

    /** 不经包装直接交给 ThreadPoolExecutor 执行 */
    fun executeDirectly(runnable: Runnable) {
        // Skips prepareTask, so the task is neither wrapped nor counted as submitted. It still
        // adds to inFlightCount, which afterExecute later lowers.
        inFlightCount.incrementAndGet()
        super.execute(runnable)
    }

    /**
     * The only place submittedCount is incremented. It is the denominator of the over-2/20/200 ms
     * percentages.
     */
    fun countSubmitted() {
        submittedCount.incrementAndGet()
    }

    /**
     * 直接分派任务，统计 inFlightCount。
     */
    fun dispatch(command: PriorityTask<*>) {
        // This is incremented before the checks and decremented in afterExecute, or by the
        // rejection handler when the pool turns the task away.
        inFlightCount.incrementAndGet()
        var normalExecute = true

        // 只在核心线程有空闲且队列为空时尝试直接放入队列
        if (directDispatch && configuredCoreSize > 1 && workQueue.size == 0) {
            // Includes the task being dispatched, because the count was incremented just above.
            val inFlight = inFlightCount.get()

            if (inFlight < 0 || inFlight >= configuredCoreSize) {
                // 超出核心线程，直接走常规路径
            } else {
                // Example: configuredCoreSize 4, poolSize 3, inFlight 2. Every guard passes, so
                // the task is offered to the queue, where an existing idle worker can take it.
                // Otherwise ThreadPoolExecutor.execute would start a fourth core thread, since it
                // does so while the pool is below core size. If the offer fails, the normal path
                // is used.
                val poolSize = this.poolSize
                if (poolSize <= 1 || poolSize >= configuredCoreSize) {
                    // 池不应提升/队列有明显积压，避免直接 offer 造成下一层堆积
                } else if (inFlight >= poolSize) {
                    // 高负载，交由常规路径处理
                } else if ((workQueue as BlockingQueue<Runnable>).offer(command)) {
                    // 成功直接放入队列
                    normalExecute = false
                }
            }
        }

        // Calls the superclass directly because this.execute would call prepareTask again and
        // count the task twice.
        if (normalExecute) {
            // 直接调用 ThreadPoolExecutor.execute()，不递归回本类
            super.execute(command)
            ThreadManager.taskMonitor
        }

        if (tracingEnabled) {
            ThreadManager.taskMonitor
        }
    }

    /**
     * 任务执行前记录开始时间，并在核心线程被清理后恢复核心线程。
     */
    @Synchronized
    override fun beforeExecute(t: Thread?, r: Runnable?) {
        // Runs under the instance monitor, like afterExecute and the queue-capacity change in
        // updateConfig.
        activeCount.incrementAndGet()
        if (r is ITaskInfo) {
            // An enqueueTime of -1 means no enqueue stamp was taken, so queueWaitTimeNs is left as
            // it was.
            r.stats.apply {
                startTimeNs = System.nanoTime()
                if (enqueueTime != -1L) {
                    queueWaitTimeNs = startTimeNs - enqueueTime
                }
            }
        } else if (q0.debug) {
            throw RuntimeException("LightThreadPoolExecutor.beforeExecute, runnable is not ITaskInfo")
        }

        // 如果已经被清理了，恢复核心线程
        val currentConfiguredCoreSize = configuredCoreSize
        // Restores only when the live core size has fallen to zero while a non-zero size is still
        // wanted.
        if (corePoolSize != 0 || currentConfiguredCoreSize == 0) {
            return
        }
        // Restores only when the queue is empty at the moment this task starts.
        if (workQueue.size != 0) {
            return
        }

        // Marks the restore and puts configuredCoreSize back through super.setCorePoolSize. A
        // failure is logged instead of thrown, and a resetCorePoolSize check is posted to run one
        // second later.
        coreRestarted = true
        if (currentConfiguredCoreSize >= 0
            && (currentConfiguredCoreSize != 0 || usesSynchronousQueue)
        ) {
            try {
                super.setCorePoolSize(currentConfiguredCoreSize)
                configuredCoreSize = currentConfiguredCoreSize
            } catch (e: Exception) {
                CommonHelper.logThrowable(e)
            }
        }
        if (q0.debug) {
            corePoolSize
        }

        // 1s 后再检查核心线程数
        ThreadManager.internalHandler.postDelayed({ resetCorePoolSize() }, 1000)
    }

    /**
     * Returns at once when coreRestarted is set. Otherwise it sets the core size to zero through
     * the superclass, bypassing the override's rule that zero is only allowed for a hand-off
     * queue.
     */
    fun resetCorePoolSize() {
        if (coreRestarted) {
            return
        }

        try {
            super.setCorePoolSize(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 任务执行后采样数据
     */
    @Synchronized
    override fun afterExecute(r: Runnable, t: Throwable?) {

        // A runnable without ITaskInfo still lowers both counters, so they stay balanced, but adds
        // no statistics. When q0.debug is set it throws instead.
        val taskInfo: ITaskInfo = (r as? ITaskInfo) ?: run {
            if (q0.debug) {
                throw RuntimeException("LightThreadPoolExecutor.afterExecute, runnable is not ITaskInfo")
            }
            activeCount.decrementAndGet()
            inFlightCount.decrementAndGet()
            return
        }

        taskInfo.stats.apply {
            if (startTimeNs != -1L) {
                endTimeNs = System.nanoTime()
                durationTimeNs = endTimeNs - startTimeNs
            }
        }
        // completedCount counts every task that has ITaskInfo, including ones whose duration is
        // zero or that belong to another pool. It is the divisor for the average duration and the
        // slow-task percentage.
        completedCount++
        if (!ThreadManager.enabled) {
            untracedCount++
        }

        val durationNs = taskInfo.stats.durationTimeNs
        // A zero duration, for example when startTimeNs was -1, skips all timing buckets but still
        // lowers the counters.
        if (durationNs == 0L) {
            activeCount.decrementAndGet()
            inFlightCount.decrementAndGet()
            return
        }
        val waitingTimeNs = taskInfo.stats.queueWaitTimeNs

        // Integer division truncates the value, so 19.9 ms counts as 19 ms and falls in the fast
        // bucket.
        val durationMs = (durationNs / 1000000).toInt()

        // Only tasks whose stats name this pool feed the buckets and the duration totals.
        if (taskInfo.poolName == poolName) {
            // Boundaries: 100 ms counts as medium and 101 ms as slow. 20 ms counts as medium and
            // 19 ms as fast.
            if (durationMs > 100) {
                slowTaskCount += 1
            } else if (durationMs < 20) {
                fastTaskCount += 1
            } else {
                mediumTaskCount += 1
            }

            // Called from afterExecute, so it runs under the instance monitor.
            recordDuration(taskInfo.stats)
            totalDurationMs += durationMs
            if (durationMs > maxDurationMs) maxDurationMs = durationMs.toInt();
        }
        activeCount.decrementAndGet()
        inFlightCount.decrementAndGet()
    }

    /** 按排队时长分段统计 */
    fun recordDuration(info: TaskStats) {
        // Waits under 1 ms are left out of every total, so they do not pull the average wait down.
        if (info.queueWaitTimeNs < 1000000L) {
            return
        }
        val waitNs = info.queueWaitTimeNs
        // The buckets add up: a 250 ms wait increments the 200 ms, 20 ms and 2 ms counters. A wait
        // from 1 ms to just under 2 ms matches no branch, but it is still added to the totals
        // below.
        if (waitNs < 20000000L && 2000000L <= waitNs) {
            over2msCount++
        } else if (waitNs < 200000000L && 20000000L <= waitNs) {
            over20msCount++
            over2msCount++
        } else if (200000000L <= waitNs && waitNs < Long.MAX_VALUE) {
            over200msCount++
            over20msCount++
            over2msCount++
        }
        // The wait in milliseconds as a float is passed through roundToOneDecimal and then
        // truncated to an Int.
        val waitMs = ThreadUtils.roundToOneDecimal(info.queueWaitTimeNs * 1.0f / 1000000).toInt()
        totalSampledMs += waitMs.toLong()
        sampledCount++
        if (waitMs > maxSampledMs) {
            maxSampledMs = waitMs
        }
    }

    /**
     * Lifecycle calls have no effect. The pool always reports that it is running and never
     * terminated, and shutdownNow hands back an empty list.
     */
    override fun shutdown() {}

    override fun shutdownNow(): MutableList<Runnable> = mutableListOf()

    override fun isShutdown(): Boolean = false

    override fun isTerminating(): Boolean = false

    override fun isTerminated(): Boolean = false

    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean = false

    /**
     * Each submit wraps the task in a PriorityTask named by getTaskName. super.submit then passes
     * it through newTaskFor and into the overridden execute, so submitted work is counted and
     * dispatched like execute.
     */
    override fun <T : Any?> submit(task: Callable<T>?): Future<T> = super.submit(PriorityTask<T>(task, getTaskName(task), poolName)) as Future<T>

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T> = super.submit(PriorityTask<T>(result, task, getTaskName(task), poolName)) as Future<T>

    override fun submit(task: Runnable?): Future<*> = super.submit(PriorityTask<Any?>(null, task, getTaskName(task), poolName))

    /**
     * Starts no threads and always reports 0, so core threads are only created as tasks arrive.
     */
    override fun prestartAllCoreThreads(): Int = 0

    override fun setKeepAliveTime(time: Long, unit: TimeUnit?) {
        if (time <= 0) {
            return
        }

        // Values of zero or below were rejected above. The converted seconds are clamped to 1–6:
        // 500 ms converts to 0 and becomes 1, and 30 s becomes 6.
        val timeOutSec = TimeUnit.SECONDS.convert(time, unit).coerceIn(1, 6)
        if (timeOutSec <= 0) {
            return
        }

        super.setKeepAliveTime(timeOutSec, TimeUnit.SECONDS)
    }

    /**
     * The argument is ignored. When keep-alive is positive, core timeout is switched on, and this
     * override never switches it off.
     */
    override fun allowCoreThreadTimeOut(value: Boolean) {
        if (getKeepAliveTime(TimeUnit.SECONDS) <= 0) {
            return
        }

        super.allowCoreThreadTimeOut(true)
    }

    override fun setMaximumPoolSize(maxQueuePoolSize: Int) {
        val maximumPoolSize = this.maximumPoolSize

        // Outside updateConfig this flag is false after the first call, so outside callers cannot
        // change the pool's sizes.
        if (!configured) {
            return
        }

        if (maxQueuePoolSize <= 0) {
            return
        }

        if (maximumPoolSize == maxQueuePoolSize) {
            return
        }

        try {
            // The new maximum is never set below the current core size. The equality check above
            // uses the requested value, before this adjustment.
            super.setMaximumPoolSize(maxQueuePoolSize.coerceAtLeast(corePoolSize))
        } catch (e: Exception) {
            CommonHelper.logThrowable(e)
        }
    }

    override fun setCorePoolSize(corePoolSize: Int) {
        if (!configured) {
            return
        }

        // Negative sizes are ignored. A size of zero is accepted only for a hand-off queue.
        if (corePoolSize < 0) {
            return
        }

        if (corePoolSize == 0 && !usesSynchronousQueue) {
            return
        }

        try {
            super.setCorePoolSize(corePoolSize)
            // Updated only after the superclass accepts the size, so beforeExecute restores the
            // last size that was actually applied.
            configuredCoreSize = corePoolSize
        } catch (e: Exception) {
            CommonHelper.logThrowable(e)
        }
    }

    /** 按新配置调整线程数、队列容量和存活时间 */
    override fun updateConfig(config: SingleThreadPoolConfig) {
        // Opens the gate for the size setters. The setters called below depend on it, so it must
        // be set before they run.
        configured = true
        config.toString()
        val coreSize = config.normalCoreSize
        if (coreSize > 0 && corePoolSize != coreSize && !usesSynchronousQueue) {
            // Raises the maximum first, so the new core size never ends up above the current
            // maximum.
            if (coreSize > maximumPoolSize) {
                setMaximumPoolSize(coreSize)
            }
            setCorePoolSize(coreSize)
        }
        if (config.maxPoolSize > 0 && !usesSynchronousQueue) {
            // The maximum is at least the normal core size. With normalCoreSize 8 and maxPoolSize
            // 4, the maximum becomes 8.
            val max = Math.max(config.normalCoreSize, config.maxPoolSize)
            if (max > 0 && maximumPoolSize != max) {
                setMaximumPoolSize(max)
            }
        }
        tracingEnabled = TaskInfoStore.specialTaskTypeSet.contains(poolName)
        val queueCapacity = config.queueSize
        synchronized(this) {
            if (queueCapacity >= 1) {
                val queue = workQueue
                if (queue is BoundedQueue<*>) {
                    // Capacity changes only for a BoundedQueue, and only to values above 10. A
                    // requested size from 1 to 10 leaves the current capacity unchanged.
                    if (queueCapacity > 10) {
                        queue.capacity = queueCapacity
                    }
                }
            }
        }
        if (config.keepAliveTime > 0) {
            setKeepAliveTime(config.keepAliveTime, TimeUnit.SECONDS)
        }
        if (q0.debug) {
            config.toString()
        }
        // Closes the gate again, so later direct calls to the size setters are ignored.
        configured = false
    }

    /** 排队大于2ms的任务百分比(0-100) */
    @Synchronized
    fun getOver2msPercent(): Float =
        if (submittedCount.get() == 0) 0f else
        ThreadUtils.roundToOneDecimal(over2msCount * 100f / submittedCount.get())

    /** 平均排队时长(ms) */
    @Synchronized
    override fun getAverageSampledMs(): Int =
        if (sampledCount == 0) 0 else (totalSampledMs / sampledCount).toInt()

    /** 完成任务的平均执行时长(ms) */
    override fun getAverageDuration(): Int =
        if (completedCount == 0) 0 else (totalDurationMs / completedCount)

    /** 排队大于20ms的任务百分比(0-100) */
    @Synchronized
    fun getOver20msPercent(): Float =
        if (submittedCount.get() == 0) 0f else
        ThreadUtils.roundToOneDecimal(over20msCount * 100f / submittedCount.get())

    /** 排队大于200ms的任务百分比(0-100) */
    @Synchronized
    fun getOver200msPercent(): Float =
        if (submittedCount.get() == 0) 0f else
        ThreadUtils.roundToOneDecimal(over200msCount * 100f / submittedCount.get())

    /**
     * This count only includes tasks from this pool that waited at least 200 ms.
     */
    override fun getOver200msCount(): Int = this.over200msCount

    /**
     * Divides by completedCount and not by the submitted count. For example, 3 slow tasks out of
     * 60 completed gives 5.0.
     */
    override fun getSlowTaskPercent(): Float =
        if (completedCount == 0) 0f else
        ThreadUtils.roundToOneDecimal(slowTaskCount * 100f / completedCount)

    /** 最大并发线程数 */
    override fun getLargestPoolSize(): Int = super.getLargestPoolSize()

    override fun toString(): String = "LightThreadPoolExecutor{threadPoolName = $poolName}"

    /**
     * Holds the shared monitor object and the runner that marks a PriorityTask as queued while
     * holding that monitor.
     */
    companion object {
        val lock = Lock()
        val runner = SyncTaskRunner

        init {
            hashSetOf("BufferedDiskCache", "AsyncCall.executeOn")
        }

        /**
         * 准备任务
         */
        fun <T : Runnable> prepareTask(
            executor: LightThreadPoolExecutor<*>,
            command: T,
            priority: TaskPriority = TaskPriority.NORMAL,
            reportResult: Boolean = true
        ): PriorityTask<*> {
            with(executor) {
                // Counts the task before wrapping, so a task counted here is included in the
                // submitted total even if the dispatch below fails.
                countSubmitted()

                // A PriorityTask is reused as it is. Any other runnable is wrapped with no result
                // value and this executor's pool name.
                val task: PriorityTask<*> = if (command is PriorityTask<*>) {
                    command
                } else {
                    PriorityTask<Any?>(null, command, getTaskName(command), executor.poolName)
                }

                return with(task) {
                    // Overwrites both fields on every call, so the values passed to prepareTask
                    // always win.
                    this.reportResult = reportResult
                    this.priority = priority
                    this.stats.priority = priority

                    val taskName = task.taskName
                    val executorPoolName = executor.poolName
                    // 收集创建栈
                    TaskInfoStore.taskCreateStacks[executorPoolName]?.apply {
                        // A stack is captured only when this pool is listed in taskCreateStacks
                        // and that list contains the task name.
                        if (contains(taskName)) {
                            val taskName2Info = TaskInfoStore.stackMapsByPool
                                .getOrPut(executorPoolName) {
                                    ConcurrentHashMap()
                                }

                            // At most one stack is kept per pool and task name. putIfAbsent below
                            // also stops a concurrent writer from replacing it.
                            if (taskName2Info[taskName] == null) {
                                val throwable = TaskCreateStackThrowable(
                                    "--------------> threadPoolName = $executorPoolName, taskName = $taskName, activity = ${ActivityLifecycleTracker.currentActivity}, lastActivity = ${ActivityLifecycleTracker.previousActivity}"
                                ).also {

                                    // If formatting fails, a short description of the exception is
                                    // stored instead, so capturing the stack never causes the
                                    // submit to fail.
                                    val msg = kotlin.runCatching {
                                        ThreadUtils.filterStackTrace(it, 15).run {
                                            val builder = StringBuilder(it.toString())
                                            forEach { element ->
                                                builder.append("\n\tat ${element.className}.${element.methodName}(${element.fileName}:${element.lineNumber})")
                                            }
                                            builder.append("\n").toString()
                                        }
                                    }.getOrElse {
                                        "throwable2StrWithShrink occurs exception: ${it.javaClass.canonicalName}, ${it.message}"
                                    }
                                    taskName2Info.putIfAbsent(taskName, msg)
                                }
                            }

                            // Removes the name from the watch list, so later tasks with the same
                            // name skip this work.
                            TaskInfoStore.taskCreateStacks[executorPoolName]?.remove(taskName)
                        }
                    }

                    // Any error from dispatch, including one from the rejection handler, is logged
                    // and swallowed. The caller still receives the task.
                    try {
                        executor.dispatch(this)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        CommonHelper.logThrowable(e)
                    }
                    this
                }
            }
        }
    }

    /**
     * Returns an empty name for anything that is not a Task.
     */
    fun getTaskName(task: Any?): String = if (task is Task) {
        task.name
    } else {
        ""
    }

    /**
     * If the runnable is already a RunnableFuture, it is returned unchanged. The object passed to
     * execute is then the caller's PriorityTask and not a new FutureTask around it.
     */
    override fun <A : Any?> newTaskFor(
        runnable: Runnable,
        adapter: A
    ): RunnableFuture<A> {

        val runnableFuture2 = if (runnable is RunnableFuture<*>) {
            runnable as RunnableFuture<A>
        } else {
            super.newTaskFor(runnable, adapter) as RunnableFuture<A>
        }
        return runnableFuture2
    }

    /**
     * Uses the same rule as the runnable overload: a Callable that is already a RunnableFuture is
     * used as it is.
     */
    override fun <V : Any?> newTaskFor(task: Callable<V>): RunnableFuture<V> {

        val runnableFuture = if (task is RunnableFuture<*>) {
            task as RunnableFuture<V>
        } else {
            super.newTaskFor(task)
        }
        return runnableFuture
    }

    /**
     * Orders pools by name, ignoring case, using lowercase in the default locale on both sides.
     */
    override fun compareTo(other: ThreadPoolController): Int =
        getPoolName().lowercase(Locale.getDefault()).compareTo(other.getPoolName().lowercase(Locale.getDefault()))

    /**
     * An empty class whose only use is as the monitor object shared through the companion's lock.
     */
    class Lock {}

    /**
     * Only a PriorityTask is marked. Other runnables pass through without change.
     */
    object SyncTaskRunner : Function1<Runnable, Unit> {
        override fun invoke(it: Runnable) {
            if (it is PriorityTask<*>) {
                synchronized(lock) {
                    it.markInQueue()
                }
            }
        }
    }

}
