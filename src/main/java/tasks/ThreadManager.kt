/*
 * Routes Runnable and RunnableTask submissions to the pools held by ThreadPools, mostly through
 * LightThreadPoolExecutor.prepareTask at NORMAL priority. executeByTaskType maps an ExecutorKind
 * to one submit helper. executeDelayed defers that choice through internalHandler when the delay
 * is positive. scheduleNamedTask stores the scheduled task id against the caller's Runnable in a
 * weak map, and cancelTask removes that id and cancels the registered task. The init block starts
 * two HandlerThreads and builds every Handler once, on first access to ThreadManager.
 */
package tasks

import android.os.AsyncTask
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.SystemClock

import com.lorvodex.thread_lib.config.ThreadPoolConfig

import app.model.stats.TaskMonitor

import app.threadpool.ExecutorKind
import app.threadpool.PriorityTask
import app.threadpool.TaskRegistry

import app.threadpool2.LightThreadPoolExecutor
import app.threadpool2.ThreadPools

import priority.TaskPriority

import io.reactivex.internal.schedulers.ExecutorScheduler

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import task.LambdaRunnableTask
import task.RunnableTask
import task.RunnableWrapperTask

import threadpool.config.ThreadType

/**
 * 线程管理工具类，统一封装各类线程池任务的提交与延时调度。
 *
 * 支持普通/IO 线程池、长 IO 线程池、新线程池、延时任务等多种调度需求，
 * 并通过弱引用映射记录延时任务的编号。
 */
@Suppress("unused")
object ThreadManager {
    /**
     * getTaskMonitor returns this field as is.
     */
    @JvmField
    var taskMonitor: TaskMonitor? = null
    @JvmField
    @Volatile
    var enabled = false
    /**
     * TaskInfoStore.saveTaskInfo reads taskMonitorConfig.minAppUseTimeInSecForTaskMonitor from
     * this instance.
     */
    @JvmField
    val config = ThreadPoolConfig()
    @JvmField @Volatile var threadCount = 0
    @JvmField @Volatile var queueSize = 0
    @JvmField @Volatile var forceMainThread = false
    /**
     * Captured when the object initializes, on first access to ThreadManager, not at process
     * start. uptimeMillis does not count deep sleep.
     */
    @JvmField
    var startUptimeMillis = SystemClock.uptimeMillis()

    /**
     * Weak keys let an entry drop once its Runnable is no longer referenced elsewhere. The
     * synchronized wrapper guards single calls such as put and remove. Keys are matched with the
     * Runnable's equals and hashCode.
     */
    @JvmField
    val scheduledTaskIds: MutableMap<Runnable, Int> = Collections.synchronizedMap(WeakHashMap<Runnable, Int>())

    /** 主线程对应的 Handler，用于投递主线程任务。 */
    @JvmField
    val mainHandler: Handler

    /** UI 线程 Handler，以主线程为宿主的快捷引用。 */
    @JvmField
    val uiHandler: Handler

    /** 内部 HandlerThread 的 Handler，用于延迟投递任务。 */
    @JvmField
    val internalHandler: Handler

    /** 通用 HandlerThread 的 Handler，可用于投递任务或退出该线程。 */
    @JvmField
    val commonHandler: Handler

    /**
     * Each HandlerThread is started before its looper is read, because looper returns null for a
     * thread that has not been started.
     */
    init {
        val internalThread = HandlerThread("internal_handlerthread")
        val commonThread = HandlerThread("common_handlerthread")
        mainHandler = Handler(Looper.getMainLooper())
        uiHandler = mainHandler
        internalThread.start()
        internalHandler = Handler(internalThread.looper)
        commonThread.start()
        commonHandler = Handler(commonThread.looper)
        // 让 AsyncTask 默认线程池的核心线程在空闲时也能回收
        val asyncExecutor = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        // allowCoreThreadTimeOut(true) throws IllegalArgumentException when the keep-alive time is
        // zero, hence this guard.
        if (asyncExecutor.getKeepAliveTime(TimeUnit.SECONDS) > 0L) {
            asyncExecutor.allowCoreThreadTimeOut(true)
        }
    }

    @JvmStatic
    fun postToMainThread(runnable: Runnable) {
        // This always queues, even from the main thread, so the runnable runs on a later loop
        // pass. The Boolean result of post is discarded.
        mainHandler.post(runnable)
    }

    /**
     * cancelTask
     *
     * 取消此前通过 [scheduleNamedTask] 提交的命名任务。
     * 如未找到调度记录，则忽略。
     */
    @JvmStatic
    fun cancelTask(runnable: Runnable) {
        // remove both reads and clears the mapping, so a second cancel for the same Runnable does
        // nothing. If the registry entry or its referent is already gone, nothing is cancelled.
        val taskId = scheduledTaskIds.remove(runnable)
        if (taskId != null) {
            val poolTask = TaskRegistry.taskMap[taskId]?.get()
            poolTask?.cancel(false)
        }
    }

    /**
     * createHandlerThread
     *
     * 创建后台优先级的 [HandlerThread]。供内部组件自行启动。
     */
    @JvmStatic
    fun createHandlerThread(name: String): HandlerThread {
        return HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND)
    }

    /**
     * newIoDispatcher
     *
     * 创建基于 IO 线程池的 [ExecutorScheduler]。
     */
    @JvmStatic
    fun newIoDispatcher(): ExecutorScheduler = ExecutorScheduler(ThreadPools.io, false)

    @JvmStatic
    fun executeByTaskType(
        task: RunnableTask,
        taskType: ExecutorKind
    ) {
        // Any ExecutorKind outside these branches throws IllegalArgumentException. COMPUTE submits
        // directly with reportResult true, while IMMEDIATE goes through executeWithPriority with
        // reportResult false.
        when (taskType) {
            ExecutorKind.SERIAL -> {
                executeSerial(task)
            }
            ExecutorKind.BG -> {
                executeBg(task)
            }
            // SHORT_IO uses executeIoTask, which passes reportResult true. It does not use
            // executeIo, which goes through executeWithPriority with reportResult false.
            ExecutorKind.SHORT_IO -> {
                executeIoTask(task)
            }
            ExecutorKind.LONG_IO -> {
                executeLongIo(task)
            }
            ExecutorKind.COMPUTE -> {
                LightThreadPoolExecutor.prepareTask(ThreadPools.compute, task, priority = TaskPriority.NORMAL, reportResult = true)
            }
            ExecutorKind.IMMEDIATE -> {
                executeWithPriority(task, ThreadType.IMMEDIATE)
            }
            ExecutorKind.NEW_THREAD -> {
                executeNewThreadTask(task)
            }
            // MAIN_THREAD bypasses every pool and posts the task to mainHandler as a plain
            // Runnable.
            ExecutorKind.MAIN_THREAD -> {
                postToMainThread(task)
            }
            else -> {
                throw IllegalArgumentException("taskType = ${taskType}, 不是指定的7种taskType中的一种，不符合要求")
            }
        }
    }

    /**
     * executeWithPriority
     *
     * 根据线程类型挑选对应线程池并提交任务。
     */
    @JvmStatic
    fun executeWithPriority(
        task: RunnableTask,
        type: ThreadType
    ) {
        // The when expression has no else, so it must list every ThreadType case. IO and SHORT_IO
        // both map to ThreadPools.io.
        val threadPool = when (type) {
            ThreadType.SERIAL -> ThreadPools.serial
            ThreadType.BG -> ThreadPools.bg
            ThreadType.IO -> ThreadPools.io
            ThreadType.SHORT_IO -> ThreadPools.io
            ThreadType.COMPUTATION -> ThreadPools.compute
            ThreadType.LONG_IO -> ThreadPools.longIo
            ThreadType.IMMEDIATE -> ThreadPools.immediate
            ThreadType.NEW_THREAD -> ThreadPools.newThread
        }

        // This path passes reportResult false, unlike the other submit helpers.
        LightThreadPoolExecutor.prepareTask(threadPool, task, priority = TaskPriority.NORMAL, reportResult = false)
    }

    /**
     * executeIo
     *
     * 按 IO 线程类型提交任务。
     */
    @JvmStatic
    fun executeIo(task: RunnableTask) {
        executeWithPriority(task, ThreadType.IO)
    }

    /**
     * executeBg
     *
     * 在后台处理线程池提交任务。
     */
    @JvmStatic
    fun executeBg(
        task: RunnableTask,
    ): PriorityTask<*> = LightThreadPoolExecutor.prepareTask(ThreadPools.bg, task, priority = TaskPriority.NORMAL, reportResult = true)

    /**
     * A delay of zero or less routes the task at once on the calling thread. A positive delay
     * routes it on internal_handlerthread, so an unknown ExecutorKind throws there rather than to
     * the caller. The posted Runnable is not recorded, so cancelTask cannot reach it.
     */
    @JvmStatic
    fun executeDelayed(
        taskClosure: RunnableTask,
        taskType: ExecutorKind,
        delayMillis: Long
    ) {
        if (delayMillis <= 0) {
            executeByTaskType(taskClosure, taskType)
        } else {
            val delayedRunnable = object : Runnable {
                override fun run() {
                    executeByTaskType(taskClosure, taskType)
                }
            }
            internalHandler.postDelayed(delayedRunnable, delayMillis)
        }
    }

    /**
     * scheduleDelayed
     *
     * 使用定时线程池延迟执行命名闭包任务。
     */
    @JvmStatic
    fun scheduleDelayed(
        name: String,
        delayMillis: Long,
        block: () -> Unit,
    ) {
        val task: RunnableTask = LambdaRunnableTask(block, name)
        // No task id is kept, so unlike scheduleNamedTask this work cannot be cancelled through
        // cancelTask.
        ThreadPools.scheduled.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * postNamedTask
     *
     * 在 immediate 线程池中执行命名闭包任务。
     */
    @JvmStatic
    fun postNamedTask(
        name: String,
        action: () -> Unit
    ) {
        // Runs on the same immediate pool as ExecutorKind.IMMEDIATE, but with reportResult true
        // instead of false.
        LightThreadPoolExecutor.prepareTask(ThreadPools.immediate, LambdaRunnableTask(action, name), priority = TaskPriority.NORMAL, reportResult = true)
    }

    /**
     * executeLongIo
     *
     * 使用长 IO 线程池处理耗时较长的 IO 操作。
     */
    @JvmStatic
    fun executeLongIo(task: RunnableTask) {
        LightThreadPoolExecutor.prepareTask(ThreadPools.longIo, task, priority = TaskPriority.NORMAL, reportResult = true)
    }

    /**
     * Wraps the closure in LambdaRunnableTask and submits it to the same newThread pool as
     * executeNewThreadTask.
     */
    @JvmStatic
    fun executeNewThread(
        name: String, 
        action: () -> Unit
    ) {
        LightThreadPoolExecutor.prepareTask(ThreadPools.newThread, LambdaRunnableTask(action, name), priority = TaskPriority.NORMAL, reportResult = true)
    }

    /**
     * executeNewThreadTask
     *
     * 使用 newThread 线程池执行任务。
     */
    @JvmStatic
    fun executeNewThreadTask(task: RunnableTask) {
        LightThreadPoolExecutor.prepareTask(ThreadPools.newThread, task, priority = TaskPriority.NORMAL, reportResult = true)
    }

    /**
     * postSerialTaskWithOptions
     *
     * 针对串行任务提供优先级与是否记录历史的开关。
     */
    @JvmStatic
    fun postSerialTaskWithOptions(
        name: String,
        action: () -> Unit,
        priority: TaskPriority = TaskPriority.NORMAL,
        keepHistory: Boolean? = true,
    ): PriorityTask<*> {
        // The fourth argument fills prepareTask's reportResult. keepHistory == true maps null to
        // false, so passing null turns off reporting while the default keeps it on.
        return LightThreadPoolExecutor.prepareTask(ThreadPools.serial, LambdaRunnableTask(action, name), priority, keepHistory == true)
    }

    /**
     * executeSerial
     *
     * 提交到串行线程池，确保任务顺序执行。
     */
    @JvmStatic
    fun executeSerial(task: RunnableTask) {
        LightThreadPoolExecutor.prepareTask(ThreadPools.serial, task, priority = TaskPriority.NORMAL, reportResult = true)
    }

    /**
     * postIoTask
     *
     * 以 IO 线程池提交命名闭包任务。
     */
    @JvmStatic
    fun postIoTask(name: String, block: () -> Unit) = postIoTaskWithOptions(name, block)

    @JvmStatic
    fun postIoTaskWithOptions(
        name: String,
        block: () -> Unit,
        priority: TaskPriority = TaskPriority.NORMAL,
        keepHistory: Boolean? = true,
    ): PriorityTask<*> {
        val task: RunnableTask = LambdaRunnableTask(block, name)
        // keepHistory ?: false has the same effect as == true in postSerialTaskWithOptions: null
        // means reportResult false.
        return LightThreadPoolExecutor.prepareTask(ThreadPools.io, task, priority, keepHistory ?: false)
    }

    /**
     * executeIoTask
     *
     * 直接提交 RunnableTask 至 IO 线程池并记录历史。
     */
    @JvmStatic
    fun executeIoTask(task: RunnableTask) {
        LightThreadPoolExecutor.prepareTask(ThreadPools.io, task, priority = TaskPriority.NORMAL, reportResult = true)
    }

    @JvmStatic
    fun getTaskMonitor(): TaskMonitor? = taskMonitor

    /**
     * Like newIoDispatcher and newIoExecutorService, each call returns a new ExecutorScheduler
     * over ThreadPools.io, with interruptible workers turned off.
     */
    @JvmStatic
    fun newIoCoroutineDispatcher(): ExecutorScheduler = ExecutorScheduler(ThreadPools.io, false)

    /**
     * Compares Looper identity. On a thread without a looper, myLooper returns null, so the result
     * is false.
     */
    @JvmStatic
    fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

    /**
     * Scheduling the same Runnable again replaces its stored id, so cancelTask then cancels only
     * the most recent schedule.
     */
    @JvmStatic
    fun scheduleNamedTask(
        name: String,
        runnable: Runnable,
        delayMillis: Long
    ) {
        val task = RunnableWrapperTask(runnable, name)
        // The id is stored only after schedule returns; until then cancelTask finds no entry for
        // this Runnable.
        val taskId = ThreadPools.scheduled.schedule(task, delayMillis, TimeUnit.MILLISECONDS).taskId
        scheduledTaskIds[runnable] = taskId
    }

    @JvmStatic
    fun newIoExecutorService(): ExecutorScheduler = ExecutorScheduler(ThreadPools.io, false)
}
