/*
 * Coordinates one-time start-up of the long-link stack and holds process-wide state for it. init
 * does its work once on TaskScheduler: it fills GlobalConfig and sets up DNS, then either hands
 * off through LongLinkProxy to a long-link process that is already running or starts Mars and
 * LongLink here, then wires network and lifecycle listeners. Until initFinished is set, postTask
 * caches tasks instead of scheduling them, and the last step of init posts DrainPendingTask.
 * notifyAppStatus reads useSubProcess to choose between the in-process LongLink and the remote
 * service, and reportProfile formats send and receive timings for the logger.
 */
package com.lorvodex.longlink

import app.longlink.adapter.LongLinkProxy
import app.longlink.adapter.LongLinkStatusDispatcher
import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import app.longlink.AppLogicCallback
import app.longlink.DrainPendingTask
import app.longlink.LongLinkConfig
import com.tencent.mars.Mars
import com.tencent.mars.app.AppLogic
import com.tencent.mars.xlog.Xlog
import com.lorvodex.longlink.message.RecvMessageProfile
import com.lorvodex.longlink.message.SendMessageProfile
import com.lorvodex.longlink.utils.LongLinkDNS
import app.longlink2.AppStateListeners
import app.longlink2.CallbackAdapter
import app.longlink2.DnsStarter
import app.longlink2.NetworkCallbackImpl
import app.longlink2.NetworkStateListener
import app.longlink2.NetworkStateTracker
import app.longlink2.TaskScheduler
import app.log.AppLogger
import storage.KvStore
import app.util5.CommonHelper
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object LongLinkGlobal {

    const val TAG = "LongLinkGlobal"

    /**
     * Tasks waiting for init to finish, guarded by the list's own monitor in postTask.
     */
    @JvmField val cacheTaskList = ArrayList<Runnable>()

    /**
     * Set by the first init call; later calls see it and return early.
     */
    val initStarted = AtomicBoolean(false)

    /**
     * Set as the last step of init, just before DrainPendingTask is posted.
     */
    val initFinished = AtomicBoolean(false)

    /**
     * True when another process already hosts the long link and this one reaches it through
     * LongLinkProxy.
     */
    @JvmField val useSubProcess = AtomicBoolean(false)

    /**
     * Last app state passed to notifyAppStatus.
     */
    @JvmField val appForeground = AtomicBoolean(false)

    /**
     * Set only when fixNetworkListener is on; holds the listener that owns the network request.
     */
    @JvmField var connectivityHelper: NetworkStateListener? = null

    /**
     * Schedules at once after init and caches before it. The check repeats under the lock, so a
     * task is cached only if init is still unfinished while the list is held; once the cap is
     * reached, further tasks are dropped without a log line.
     */
    @JvmStatic fun postTask(runnable: Runnable) {
        if (initStarted.get() && initFinished.get()) {
            TaskScheduler.post(runnable)
        } else {
            synchronized(cacheTaskList) {
                if (initStarted.get() && initFinished.get()) {
                    TaskScheduler.post(runnable)
                } else {
                    // Tasks posted before init finishes are cached, up to 100 of them
                    if (cacheTaskList.size < 100) {
                        AppLogger.info("LongLink/$TAG", "checkInit: put cacheTaskList size: ${cacheTaskList.size}")
                        cacheTaskList.add(runnable)
                    }
                }
            }
        }
    }

    /**
     * Records the state and tells every registered app-state listener. In-process mode passes the
     * change to LongLink directly; in sub-process mode only the remote service's auto-reconnect
     * flag is set, and nothing happens when that service is null.
     */
    fun notifyAppStatus(isForeground: Boolean) {
        val statusText = if (isForeground) "foreground" else "background"
        AppLogger.info("LongLink/$TAG","app status $statusText")
        appForeground.set(isForeground)
        AppStateListeners.listeners.forEach { it.onForegroundChanged(isForeground) }
        if (!useSubProcess.get()) {
            LongLink.appStatusChange(isForeground)
        } else {
            val longLinkService = LongLinkProxy.longLinkService
            longLinkService?.setAutoReconnect(isForeground)
        }
    }

    fun init(context: Context, info: LongLinkInitInfo) {
        // compareAndSet lets exactly one caller through; the rest of init runs asynchronously, so
        // this returns before the stack is ready.
        if (!initStarted.compareAndSet(false, true)) {
            AppLogger.info("LongLink/$TAG","already initialized")
            return
        }

        TaskScheduler.post {
            AppLogger.info("LongLink/$TAG","LongLinkGlobal init.")
            GlobalConfig.appContext = context
            val currentProcessName = procutil.ProcessNameUtil.getProcessName(context)
            // A process whose name ends in longlinkNew is the dedicated long-link process.
            GlobalConfig.isLongLinkProcess =
                currentProcessName != null && currentProcessName.endsWith("longlinkNew")
            GlobalConfig.updateInitInfo(info)
            val mainProcess = process.ProcessInfo.Holder.INSTANCE.processType == process.ProcessInfo.ProcessType.MainProcess
            // Only the main process handles DNS: a cached address config is applied first, so a
            // server address exists before the scheduled refresh runs.
            if (mainProcess && GlobalConfig.dnsSwitch) {
                val cachedConfig =
                    KvStore.getDefault().getString("longlink_ip_config", "")
                if (!cachedConfig.isNullOrEmpty()) {
                    LongLinkDNS.handleDnsResponse(cachedConfig, true)
                    LongLinkDNS.applyServerAddress()
                }

                LongLinkDNS.scheduleRefresh(GlobalConfig.dnsDelayTime, true)

                // DnsStarter joins the listeners that notifyAppStatus calls on every state change.
                AppStateListeners.listeners.add(DnsStarter())
            }
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // When runningAppProcesses is null, find yields null and the long-link process counts
            // as not alive.
            val isLongLinkAlive =
                activityManager.runningAppProcesses?.find { it.processName.endsWith("longlinkNew") } != null
            // Another process already runs the long link, so this one proxies to it instead of
            // starting Mars.
            if (isLongLinkAlive && !GlobalConfig.isLongLinkProcess) {
                AppLogger.info("LongLink/$TAG","LongLink process is alive, use sub process.")
                useSubProcess.set(true)
                LongLinkProxy.init(context)
            } else {
                AppLogger.info("LongLink/$TAG","init Mars.")
                try {
                    // A failed load of either native library is swallowed and init goes on.
                    System.loadLibrary("marsxlog")
                } catch (e: Throwable) {
                }
                val processName = procutil.ProcessNameUtil.getProcessName(context)
                // Log name suffix: a null or empty process name gives the package name and pid,
                // e.g. pkg_1234; otherwise colons become underscores, so pkg:longlinkNew gives
                // pkg_longlinkNew, which keeps each process's log folders apart.
                val pidStr = if (TextUtils.isEmpty(processName)) {
                    context.packageName + "_" + Process.myPid()
                } else {
                    processName?.replace(':', '_')
                }
                val cachePath = File(context.filesDir, "longlink_log")
                val cacheDir = File(cachePath, "_longlink_log_cache$pidStr").absolutePath
                val logDir = File(cachePath, "_longlink_log$pidStr").absolutePath

                GlobalConfig.apply {
                    val config = longLinkConfig
                    Xlog.setMaxAliveTime(config.xlogMaxAliveTime)
                    Xlog.setMaxFileSize(config.xlogMaxFileSize)
                    // While logging to logcat: level 0 and appender mode 1
                    Xlog.appenderOpen(
                        if (config.xlogShowToLogcat) 0 else config.xlogLevel,
                        if (config.xlogShowToLogcat) 1 else 0,
                        cacheDir,
                        logDir,
                        pidStr,
                        config.xlogCacheDays,
                        "1f321d052112b9abde943dc17550fc5643ff3fa94edc8dd87c2c2ceaf65db818c5d7fcae17a392911e5375dd3348d1c1fbb44fa4ceffbb111036d55f3abebe93"
                    )
                    Xlog.setConsoleLogOpen(config.xlogShowToLogcat)
                }
                // The logic callback is set before Mars.init, and LongLink.init runs only after
                // that.
                AppLogic.setCallBack(AppLogicCallback(context))
                Mars.init(context,Handler(Looper.getMainLooper()))
                // 初始化之后再注入业务逻辑
                try {
                    System.loadLibrary("xhslonglink")
                } catch (e: Throwable) {
                }
                LongLink.init()
            }
            // Two ways to watch the network: with fixNetworkListener, NetworkStateListener reports
            // to NetworkStateHandler; otherwise NetworkCallback is installed on
            // NetworkStateTracker and wrapped in CallbackAdapter.
            if (GlobalConfig.longLinkConfig.fixNetworkListener) {
                val listener = NetworkStateListener(
                    context,
                    NetworkStateHandler
                )
                connectivityHelper = listener
                // The callback must be attached before requestNetwork below hands it to the
                // system.
                listener.networkCallback = NetworkCallbackImpl(listener)
                val builder = NetworkRequest.Builder().addTransportType(0)
                    .addTransportType(1).addTransportType(2).addTransportType(3).addTransportType(4)
                // Transport types 5 and 6 may be rejected on some devices
                try {
                    builder.addTransportType(5)
                } catch (e: Exception) {
                }
                try {
                    builder.addTransportType(6)
                } catch (e: Exception) {
                }
                // A null connectivityManager skips the request without notice.
                listener.connectivityManager?.requestNetwork(builder.build(), listener.networkCallback)
            } else {
                val networkCallback = NetworkCallback().also {
                    NetworkStateTracker.listener = it
                }
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val builder = NetworkRequest.Builder().addTransportType(0)
                    .addTransportType(1).addTransportType(2).addTransportType(3).addTransportType(4)
                try {
                    builder.addTransportType(5)
                } catch (e: Exception) {
                }
                try {
                    builder.addTransportType(6)
                } catch (e: Exception) {
                }
                val callbackAdapter = CallbackAdapter(networkCallback)
                try {
                    // If the system refuses the request, the connectivity broadcast receiver is
                    // used instead.
                    connectivityManager.requestNetwork(builder.build(), callbackAdapter)
                } catch (e: Exception) {
                    // Fall back to the connectivity broadcast
                    val receiver = NetworkStateTracker.connectivityReceiver
                    try {
                        // Unregistering first keeps the receiver from being registered twice; the
                        // exception thrown for a receiver that was never registered is ignored.
                        context.unregisterReceiver(receiver)
                    } catch (e2: Exception) {
                    }
                    context.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
                }
            }
            if (mainProcess) {
                // Posted to the main looper because lifecycle observers must be added on the main
                // thread.
                Handler(Looper.getMainLooper()).post(LifecycleRegistrar)
            }
            // Outside the long-link process, status events go to LongLinkStatusDispatcher, and the
            // sub-process starts after startSubProcessDelayTime milliseconds; a delay of zero or
            // less means it is not started here.
            if (!GlobalConfig.isLongLinkProcess) {
                LongLink.registerListener(LongLinkStatusDispatcher.INSTANCE)
                if (GlobalConfig.longLinkConfig.startSubProcessDelayTime > 0) {
                    TaskScheduler.scheduler.schedule(Runnable {
                        LongLinkProxy.init(context)
                    }, GlobalConfig.longLinkConfig.startSubProcessDelayTime, TimeUnit.MILLISECONDS)
                }
            }
            // From here on postTask stops caching; DrainPendingTask is posted right after.
            initFinished.set(true)
            AppLogger.info("LongLink/$TAG","init finished")
            TaskScheduler.post(DrainPendingTask.INSTANCE)
        }
    }

    /**
     * Supplied by the caller of init and read through GlobalConfig.updateInitInfo; getDomainList
     * returns an empty list unless a subclass overrides it.
     */
    abstract class LongLinkInitInfo {
        abstract fun getAppInfo(): AppInfo
        abstract fun getLoginInfo(): LoginInfo
        abstract fun getConnectionInfo(): LongLinkConfig
        open fun getDomainList(domain: String): ArrayList<String> {
            return ArrayList()
        }
    }

    /**
     * Builds an extra-info map and sends one report. singleCost is end time minus start time, so a
     * start of 1000 and an end of 1250 give 250. size comes from the receive map's "size" entry,
     * so "512" gives 512, and a missing entry gives 0; a non-numeric value throws
     * NumberFormatException.
     */
    fun reportProfile(
        channel: String,
        cmdId: Int,
        sendProfile: SendMessageProfile,
        recvProfile: RecvMessageProfile?
    ) {
        val singleCost = (sendProfile.endTime - sendProfile.startTime).toInt()
        if (GlobalConfig.longLinkConfig.fixMultiProcess) {
            val extraInfo = LinkedHashMap<String, String>()
            extraInfo["start_time"] = sendProfile.startTime.toString()
            extraInfo["end_time"] = sendProfile.endTime.toString()
            extraInfo["is_sub_process"] = sendProfile.isSubProcess.toString()
            // Receive entries are merged after the time fields, so a clashing key from the receive
            // map overwrites them, and the aidl times are written last; without a receive profile,
            // biz and mid are added instead.
            val size = if (recvProfile != null) {
                recvProfile.extraInfo?.let { extraInfo.putAll(it) }
                extraInfo["aidl_service_send_time"] = recvProfile.aidlServiceSendTime.toString()
                extraInfo["aidl_service_recv_time"] = recvProfile.aidlServiceRecvTime.toString()
                recvProfile.extraInfo?.get("size")?.toInt()
            } else {
                extraInfo["biz"] = sendProfile.biz
                extraInfo["mid"] = sendProfile.mid
                null
            } ?: 0
            CommonHelper.logger?.report(channel, cmdId, singleCost, size, extraInfo)
        } else {
            // This branch writes the timing fields straight into the receive profile's own map;
            // with no receive profile or map, an empty map is reported with no timings.
            val size = recvProfile?.extraInfo?.get("size")?.toInt() ?: 0
            recvProfile?.extraInfo?.let { map ->
                map["aidl_service_send_time"] = recvProfile.aidlServiceSendTime.toString()
                map["aidl_service_recv_time"] = recvProfile.aidlServiceRecvTime.toString()
                map["start_time"] = sendProfile.startTime.toString()
                map["end_time"] = sendProfile.endTime.toString()
                map["is_sub_process"] = sendProfile.isSubProcess.toString()
            }
            CommonHelper.logger?.report(
                channel,
                cmdId,
                singleCost,
                size,
                recvProfile?.extraInfo ?: hashMapOf()
            )
        }
    }
}
