/*
 * Keeps a binding to the long-link service and runs queued LongLinkTask calls against it, in one
 * of two modes chosen by fixMultiProcess. With the flag on, enqueueTask puts tasks on taskQueue
 * and a single-thread scheduler runs runLoop. runLoop binds when no service is held, executes or
 * re-queues tasks, and schedules its own next pass with a backoff. With the flag off, a
 * HandlerThread handles startup, service-ready and task messages, and tasks move from pendingTasks
 * to retryTasks when a call fails. Both modes share longLinkService and the listeners list, which
 * hears of each connect and disconnect; init must run before the other calls.
 */
package app.longlink.adapter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Process
import android.os.RemoteException
import app.log.AppLogger
import app.log.BusinessType
import app.log.LogLevel
import app.longlink.ErrorCode
import app.longlink.StatusUpdateTask
import app.longlink2.AppStateListeners
import app.longlink2.TaskScheduler
import app.util5.CommonHelper
import com.lorvodex.longlink.GlobalConfig
import com.lorvodex.longlink.LongLinkGlobal
import com.lorvodex.longlink.ILongLinkService
import com.lorvodex.longlink.service.LongLinkService
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

object LongLinkProxy : ServiceConnection {
    /**
     * Guards init so that only its first call has any effect.
     */
    private val initialized = AtomicBoolean(false)
    private lateinit var context: Context
    /**
     * Volatile because it is written by the scheduler or handler thread and by the binder
     * callbacks, and read on any thread that checks whether the service is held.
     */
    @Volatile
    @JvmField var longLinkService: ILongLinkService? = null
    lateinit var statusListener: LongLinkStatusDispatcher
    /**
     * Handler-mode tasks waiting for the next task message; guarded by its own monitor because
     * enqueueTask may be called from any thread.
     */
    private val pendingTasks = ArrayList<LongLinkTask>()
    /**
     * Handler-mode tasks whose call threw; they are tried before the pending ones on the next task
     * pass.
     */
    private val retryTasks = ArrayList<LongLinkTask>()
    /**
     * Set only when fixMultiProcess is off; otherwise it stays null and every handler?. call in
     * this object does nothing.
     */
    private var handler: Handler? = null
    /**
     * Counts runLoop passes that found no service since the last ServiceReadyTask and indexes
     * backoffSeconds for the binding delay.
     */
    private var startServiceFailedCount = 0
    private val listeners: ArrayList<ServiceListener> = ArrayList<ServiceListener>()
    /**
     * Counts background passes with a live service and an empty queue; reset on return to the
     * foreground and on disconnect recovery.
     */
    private var backgroundHealthCheckCount = 0

    /**
     * Backoff steps in seconds, indexed by a counter capped at 6, so the longest step is 13.
     */
    private val backoffSeconds = arrayOf(1, 1, 2, 3, 5, 8, 13)

    /**
     * Counts timed-out and failed tasks in a row; a successful execute resets it, and while it is
     * above 10 each pass sends an error report.
     */
    private var consecutiveFailureCount = 0
    private val taskQueue = ConcurrentLinkedDeque<LongLinkTask>()

    /**
     * Holds the future of the next scheduled runLoop pass so that a newer submission can cancel
     * the older one.
     */
    private val pendingRunLoopFuture = AtomicReference<Future<*>?>(null)

    /**
     * Installs pFuture as the pending pass and cancels the one it replaced, without interrupting
     * it if it is already running; the loop retries until the swap succeeds against the value it
     * just read.
     */
    private fun replaceRunLoopFuture(pFuture: Future<*>?) {
        while (true) {
            val old = pendingRunLoopFuture.get()
            if (pendingRunLoopFuture.compareAndSet(old, pFuture)) {
                old?.cancel(false)
                break
            }
            var oldNew = pendingRunLoopFuture.get()
            if (oldNew != old) {
                AppLogger.info("LongLink/LongLinkProxy", "cas failed")
            }
        }
    }

    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private val messageCallback = ProxyMessageCallback
    private val runLoopTask = RunLoopTask

    /**
     * Handler-mode setup after binding: queryLocalInterface returns the service object itself when
     * it lives in this process, otherwise calls go through the binder proxy.
     */
    private fun serviceReady(binder: IBinder) {
        AppLogger.info("LongLink/LongLinkProxy", "Service Connected.")
        longLinkService = binder.queryLocalInterface("com.lorvodex.longlink.IService")
                as? ILongLinkService ?: ILongLinkService.Stub.Proxy(binder)
        if (longLinkService == null) {
            AppLogger.info("LongLink/LongLinkProxy", "onServiceReady service is null.")
            restartService()
        } else {
            try {
                // The monitor is attached only in the main process and only when a logger exists.
                longLinkService?.init(Process.myPid(), LongLinkConfigProvider(), ConnectionForwarder(), Binder())
                if (process.ProcessInfo.Holder.INSTANCE.processType == process.ProcessInfo.ProcessType.MainProcess) {
                    CommonHelper.logger?.apply {
                        longLinkService?.setMonitor(ForwardingLinkListener(this))
                    }
                }
            } catch (e: RemoteException) {
                // On init failure a fresh startup message is posted to bind again, yet the
                // listeners are still told of the connection and the task message below is still
                // sent.
                AppLogger.log(BusinessType.APP_LOG, "LongLink/LongLinkProxy", "service init failed", e, LogLevel.INFO)
                handler?.removeMessages(MSG_STARTUP)
                handler?.obtainMessage(MSG_STARTUP)?.sendToTarget()
            }
            TaskScheduler.post(StatusUpdateTask.INSTANCE)
            for (listener in listeners) {
                listener.onServiceConnected()
            }
            // Removing before sending keeps at most one task message queued, so a single pass
            // drains every pending task.
            handler?.removeMessages(MSG_TASK)
            handler?.obtainMessage(MSG_TASK)?.sendToTarget()
        }
    }

    /**
     * Scheduler-mode pass, run only on the scheduler thread: it binds if no service is held,
     * drains taskQueue, puts back what could not run and schedules the next pass.
     */
    private fun runLoop() {
        val pThis = this
        AppLogger.info("LongLink/LongLinkProxy", "start runLoop")
        // Remembered so that this pass installs its successor only if no other thread replaced the
        // pending future while it ran.
        val startFuture = pendingRunLoopFuture.get()
        var isServiceReady = true
        if (longLinkService == null) {
            // Binding is asynchronous, so even when it succeeds this pass keeps its tasks; they
            // run after ServiceReadyTask has set the service.
            startServiceFailedCount++
            try {
                AppLogger.info("LongLink/LongLinkProxy", "ready to start service")
                val intent = Intent(context, LongLinkService::class.java)
                val status = context.bindService(intent, pThis, Context.BIND_AUTO_CREATE)
                AppLogger.info("LongLink/LongLinkProxy", "bind service res: $status")
            } catch (throwable: Throwable) {
                AppLogger.log(BusinessType.APP_LOG, "LongLink/LongLinkProxy", "startService", throwable, LogLevel.INFO)
            }
            isServiceReady = false
        }
        val cacheTaskList: MutableList<LongLinkTask> = ArrayList()
        var handleCount = 0
        var minTimeoutInterval = Long.MAX_VALUE
        var taskExecuteError = false
        // Drains until poll returns null, so tasks offered by other threads during the loop are
        // taken in the same pass.
        while (true) {
            val task = taskQueue.poll() ?: break
            handleCount++
            val leftTimeout = (task.timeoutMillis *
                    GlobalConfig.longLinkConfig.aidlTimeoutRate).toLong() -
                    (System.currentTimeMillis() - task.createdAtMillis)
            // Time left is the task timeout scaled by aidlTimeoutRate minus the task's age; e.g.
            // 30000 ms at a rate of 0.5, created 4000 ms ago, leaves 11000 ms. At zero or below
            // the task is dropped through onTimeout and counts as a failure.
            if (leftTimeout <= 0) {
                task.onTimeout()
                consecutiveFailureCount++
                continue
            }
            // Smallest time left among the kept tasks, so a pass without a service can wake before
            // the first of them expires.
            minTimeoutInterval = minOf(minTimeoutInterval, leftTimeout)
            if (isServiceReady) {
                try {
                    task.execute()
                    // A later success clears the flag, so the service is dropped only when the
                    // last task executed in this pass threw.
                    taskExecuteError = false
                    consecutiveFailureCount = 0
                } catch (throwable: RemoteException) {
                    AppLogger.log(
                        BusinessType.APP_LOG,
                        "LongLink/LongLinkProxy",
                        "${task.taskName} execute error", throwable, LogLevel.INFO
                    )
                    consecutiveFailureCount++
                    cacheTaskList.add(task)
                    taskExecuteError = true
                }
            } else {
                cacheTaskList.add(task)
            }
        }
        // Adding the reversed list at the head restores the original order, ahead of any task
        // offered meanwhile.
        for (task in cacheTaskList.reversed()) {
            taskQueue.addFirst(task)
        }
        if (taskExecuteError) { // if service receive error, re-init service,
            longLinkService = null
        }
        if (consecutiveFailureCount > 10) {
            val errorCode = ErrorCode.E_AIDL_TASK_FAILURE_LIMIT.code
            val errorMsg = consecutiveFailureCount
            CommonHelper.logger?.report(
                "error",
                errorCode,
                0,
                errorMsg,
                HashMap()
            )
        }
        AppLogger.info(
            "LongLink/LongLinkProxy",
            "isServiceReady: $isServiceReady, handle task count: $handleCount, " +
                    "consecutiveFailureCount: $consecutiveFailureCount, service status: ${longLinkService != null}"
        )
        val processingInterval = minTimeoutInterval
        val serviceAvailable = longLinkService != null
        // Binding backoff: a startServiceFailedCount of 3 gives backoffSeconds[3] = 3, so 3000 ms,
        // and 6 or more gives 13000 ms.
        val interval = backoffSeconds[if (startServiceFailedCount > 6) 6 else startServiceFailedCount] * 1000L
        // With an empty queue and a service, the delay is the regular check interval in the
        // foreground, or that interval times a growing step in the background. With an empty queue
        // and no service it is the binding backoff. With tasks left and a service the next pass
        // runs at once.
        val interval2 = if (taskQueue.isEmpty()) {
            if (serviceAvailable) {
                if (!LongLinkGlobal.appForeground.get()) {
                    val intervalBackground =
                        backoffSeconds[if (backgroundHealthCheckCount > 6) 6 else backgroundHealthCheckCount]
                    // Incremented after it is read, so background passes use steps 1, 1, 2, 3, 5,
                    // 8 and then 13 from then on.
                    backgroundHealthCheckCount++
                    GlobalConfig.longLinkConfig.processCheckInterval * intervalBackground
                } else {
                    GlobalConfig.longLinkConfig.processCheckInterval
                }
            } else {
                interval
            }
        } else {
            if (!serviceAvailable) {
                // Tasks left but no service: the smaller of the backoff and the nearest expiry,
                // never below processCheckMinInterval; e.g. 3000 ms, 800 ms and a minimum of 1000
                // ms give 1000 ms.
                maxOf(minOf(interval, processingInterval), GlobalConfig.longLinkConfig.processCheckMinInterval)
            } else {
                0L
            }
        }

        AppLogger.info(
            "LongLink/LongLinkProxy",
            "hasRemaining: ${taskQueue.isNotEmpty()}, minTimeoutInterval: $processingInterval, " +
                    "isServiceReady: $serviceAvailable, startServiceFailedCount: $startServiceFailedCount, " +
                    "healthCheckCountAtBackground: $backgroundHealthCheckCount, interval: $interval2"
        )

        val nextFuture = scheduler.schedule(runLoopTask, interval2, TimeUnit.MILLISECONDS)
        // Succeeds only if the pending future is still the one seen at the start; otherwise a
        // newer pass is already queued and this one withdraws its own.
        if (pendingRunLoopFuture.compareAndSet(startFuture, nextFuture)) {
            startFuture?.cancel(false)
        } else {
            nextFuture.cancel(false)
        }
    }

    /**
     * Handler-mode pass on the handler thread: earlier failures are retried first, then a snapshot
     * of pendingTasks is run in order.
     */
    private fun startProcessTask() {
        AppLogger.info("LongLink/LongLinkProxy", "task size is: ${pendingTasks.size}")
        if (longLinkService == null) {
            AppLogger.info("LongLink/LongLinkProxy", "startProcessTask service is null")
            restartService()
            return
        }
        // A failing retry ends the whole pass and leaves that task and the ones after it in
        // retryTasks.
        val retryIterator = retryTasks.iterator()
        while (retryIterator.hasNext()) {
            val retryTask = retryIterator.next()
            try {
                retryTask.execute()
                retryIterator.remove()
            } catch (throwable: RemoteException) {
                AppLogger.log(BusinessType.APP_LOG, "LongLink/LongLinkProxy", "call task error", throwable, LogLevel.INFO)
                return
            }
        }
        for (retryTask in retryTasks) {
            try {
                retryTask.execute()
                retryTasks.remove(retryTask)
            } catch (throwable: RemoteException) {
                return
            }
        }
        val taskList = mutableListOf<LongLinkTask>()
        // Copying and clearing under the lock lets enqueueTask keep adding tasks while the calls
        // run without it.
        synchronized(pendingTasks) {
            taskList.addAll(pendingTasks)
            pendingTasks.clear()
        }
        val iterator = taskList.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            try {
                task.execute()
                // Executed tasks are removed, so on failure taskList holds exactly the failed task
                // and those not yet tried, and all of them move to retryTasks in order.
                iterator.remove()
            } catch (throwable: RemoteException) {
                retryTasks.addAll(taskList)
                break
            }
        }
    }

    /**
     * With fixMultiProcess off it starts the handler thread and posts a startup message; with it
     * on it registers a foreground listener and submits a first runLoop pass.
     */
    fun init(context: Context) {
        if (initialized.compareAndSet(false, true)) {
            AppLogger.info("LongLink/LongLinkProxy", "proxy init")
            this.context = context
            statusListener = LongLinkStatusDispatcher.INSTANCE
            if (!GlobalConfig.longLinkConfig.fixMultiProcess) {
                val thread = HandlerThread("proxy_thread")
                thread.start()
                handler = Handler(thread.looper, messageCallback)
            }

            listeners.add(ClientRegistry.INSTANCE)
            listeners.add(SendCallbackRegistry.INSTANCE)
            listeners.add(statusListener)

            if (GlobalConfig.longLinkConfig.fixMultiProcess) {
                val l = object : AppStateListeners.ForegroundListener {
                    override fun onForegroundChanged(foreground: Boolean) {
                        // Coming to the foreground restarts the background backoff and runs a pass
                        // at once, replacing any longer delay already scheduled.
                        if (foreground) {
                            backgroundHealthCheckCount = 0
                            replaceRunLoopFuture(scheduler.submit(runLoopTask))
                        }
                    }
                }
                AppStateListeners.listeners.add(l)
                replaceRunLoopFuture(scheduler.submit(runLoopTask))
            } else {
                handler?.obtainMessage(MSG_STARTUP)?.sendToTarget()
            }

        }

    }

    /**
     * With the flag on, the task is queued and a pass is submitted now, cancelling the pending
     * delayed pass. With it off, the task goes to pendingTasks and exactly one task message is
     * left queued.
     */
    @JvmStatic fun enqueueTask(pTask: LongLinkTask) {
        if (GlobalConfig.longLinkConfig.fixMultiProcess) {
            taskQueue.offer(pTask)
            replaceRunLoopFuture(scheduler.submit(runLoopTask))
        } else {
            synchronized(pendingTasks) {
                pendingTasks.add(pTask)
            }
            handler?.removeMessages(MSG_TASK)
            handler?.obtainMessage(MSG_TASK)?.sendToTarget()
        }
    }

    /**
     * Does nothing in scheduler mode, where handler is null.
     */
    @JvmStatic fun restartService() {
        AppLogger.info("LongLink/LongLinkProxy", "restart")
        handler?.removeMessages(MSG_STARTUP)
        handler?.obtainMessage(MSG_STARTUP)?.sendToTarget()
    }

    /**
     * Hands the binder to the scheduler or handler thread so that service setup runs there rather
     * than in this callback.
     */
    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        AppLogger.info("LongLink/LongLinkProxy", "onServiceConnected")
        if (GlobalConfig.longLinkConfig.fixMultiProcess) {
            scheduler.submit(ServiceReadyTask(iBinder))
        } else {
            handler?.removeMessages(MSG_SERVICE_READY)
            handler?.obtainMessage(MSG_SERVICE_READY, iBinder)?.sendToTarget()
        }
    }

    /**
     * In scheduler mode the service is cleared by DisconnectRecoveryTask on the scheduler thread.
     * In handler mode it is cleared here, queued task messages are dropped and a rebind is
     * requested.
     */
    override fun onServiceDisconnected(componentName: ComponentName) {
        AppLogger.info("LongLink/LongLinkProxy", "onServiceDisconnected.")
        if (!GlobalConfig.longLinkConfig.fixMultiProcess) {
            longLinkService = null
        }
        for (listener in listeners) {
            listener.onServiceDisconnected()
        }
        if (GlobalConfig.longLinkConfig.fixMultiProcess) {
            scheduler.submit(DisconnectRecoveryTask)
        } else {
            handler?.removeMessages(MSG_TASK)
            restartService()
        }
    }

    /**
     * The timeout is measured from createdAtMillis, which defaults to construction time rather
     * than enqueue time; execute throws RemoteException to have the task kept for another attempt.
     */
    abstract class LongLinkTask @JvmOverloads constructor(val taskName: String, val timeoutMillis: Long = 30000L, val createdAtMillis: Long = System.currentTimeMillis()) {
        @Throws(RemoteException::class)
        abstract fun execute()

        open fun onTimeout() {
            AppLogger.info("LongLink/LongLinkProxy", "task $taskName onAidlTimeout")
        }

    }

    /**
     * Scheduler-mode counterpart of serviceReady: it clears the bind failure count, initialises
     * the service, notifies the listeners and then runs a pass so queued tasks execute at once.
     */
    private class ServiceReadyTask(private val binder: IBinder) : Runnable {

        override fun run() {
            longLinkService = binder.queryLocalInterface("com.lorvodex.longlink.IService")
                    as? ILongLinkService ?: ILongLinkService.Stub.Proxy(binder)
            if (longLinkService == null) {
                AppLogger.info("LongLink/LongLinkProxy", "onServiceReady service is null")
            } else {
                AppLogger.info("LongLink/LongLinkProxy", "LongLink service ready")
                startServiceFailedCount = 0
                try {
                    longLinkService?.init(Process.myPid(), LongLinkConfigFallback(), ConnectionForwarderAlt(), Binder())
                    if (process.ProcessInfo.Holder.INSTANCE.processType == process.ProcessInfo.ProcessType.MainProcess) {
                        CommonHelper.logger?.let { longLinkService?.setMonitor(ForwardingLinkListener(it)) }
                    }
                } catch (throwable: RemoteException) {
                    // Unlike handler mode, an init failure here does not request a rebind.
                    AppLogger.log(BusinessType.APP_LOG, "LongLink/LongLinkProxy", "service init failed", throwable, LogLevel.INFO)
                }
                TaskScheduler.post(StatusUpdateTask.INSTANCE)
                for (listener in listeners) {
                    listener.onServiceConnected()
                }
            }
            runLoop()
        }
    }

    private object RunLoopTask: Runnable {
        override fun run() {
            runLoop()
        }
    }

    /**
     * Clears the service and the background backoff so the pass that follows binds again.
     */
    private object DisconnectRecoveryTask : Runnable {
        override fun run() {
            backgroundHealthCheckCount = 0
            longLinkService = null
            runLoop()
        }
    }

    private object ProxyMessageCallback : Handler.Callback {

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                // A false result from bindService posts another startup message straight away, so
                // binding is retried on the handler thread until it returns true.
                MSG_STARTUP -> try {
                    val serviceConnection = LongLinkProxy
                    AppLogger.info("LongLink/LongLinkProxy", "ready to start service")
                    val intent = Intent(context, LongLinkService::class.java)
                    val status = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                    if (!status) {
                        restartService()
                    }
                    AppLogger.info("LongLink/LongLinkProxy", "bind service res: $status")
                } catch (throwable: Throwable) {
                    AppLogger.log(BusinessType.APP_LOG, "LongLink/LongLinkProxy", "startService", throwable, LogLevel.INFO)
                }
                MSG_SERVICE_READY -> try {
                    serviceReady(msg.obj as IBinder)
                } catch (throwable: Throwable) {
                    AppLogger.log(BusinessType.APP_LOG, "LongLink/LongLinkProxy", "serviceReady", throwable, LogLevel.INFO)
                }
                MSG_TASK -> {
                    try {
                        startProcessTask()
                    } catch (throwable: Throwable) {
                        AppLogger.log(BusinessType.APP_LOG, "LongLink/LongLinkProxy", "starProcessTask", throwable, LogLevel.INFO)
                    }
                }
            }
            // Every message is reported as handled, including unknown codes.
            return true
        }


    }

    /**
     * Message codes read by ProxyMessageCallback; an IBinder travels as the object of the
     * service-ready message.
     */
    private const val MSG_STARTUP = 0
    private const val MSG_SERVICE_READY = 1
    private const val MSG_TASK = 2

}
