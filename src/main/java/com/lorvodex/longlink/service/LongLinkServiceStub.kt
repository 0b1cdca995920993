/*
 * Implements the cross-process binder interface for the long-link connection, and turns almost
 * every client call into a Runnable posted through LongLinkGlobal.postTask instead of doing the
 * work inline. One listener, registered with LongLink when the stub is built, fans connection,
 * login, kick-out, server-time and network events out to every status callback in callbacks, which
 * are keyed by the caller's pid. clientBizIds records which biz ids each pid started. When that
 * client's binder dies, those bizes are stopped and its callback is removed. Each map is guarded
 * by synchronizing on itself, because queued tasks, binder death and LongLink events may touch
 * them from different threads.
 */
package com.lorvodex.longlink.service

import android.content.Context
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import com.lorvodex.longlink.AppInfo
import com.lorvodex.longlink.ICallback
import com.lorvodex.longlink.GlobalConfig
import com.lorvodex.longlink.InitInfoService
import com.lorvodex.longlink.LoginInfo
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.LongLinkGlobal
import com.lorvodex.longlink.ILongLinkService
import com.lorvodex.longlink.IMessageReceiver
import com.lorvodex.longlink.Monitor
import com.lorvodex.longlink.IRoomStatusListener
import com.lorvodex.longlink.TunnelStatusListener
import com.lorvodex.longlink.callback.MessageReceiver
import com.lorvodex.longlink.callback.RoomStatusListener
import com.lorvodex.longlink.message.BaseSendMessage
import com.lorvodex.longlink.message.DownMessage
import com.lorvodex.longlink.message.JoinOrLeaveMessage
import com.lorvodex.longlink.message.LoginMessage
import com.lorvodex.longlink.message.LogoutMessage
import com.lorvodex.longlink.message.RoomStatusMessage
import com.lorvodex.longlink.message.TagMessage
import com.lorvodex.longlink.message.UpMessage
import app.longlink.LongLinkConfig
import app.log.AppLogger
import app.log.BusinessType
import app.log.LogLevel
import app.longlink2.LongLinkReporter
import longlink.task.SendMessageCallback
import longlink.task.ServerAddressChangeTask
import app.util5.CommonHelper

class LongLinkServiceStub(private val context: Context) :
    ILongLinkService.Stub() {
    @JvmField val tag: String = "LongLinkServiceStub"
    @JvmField val clientBizIds: MutableMap<Int, ArrayList<String>> = HashMap()
    /**
     * Status callback for each client pid. A later init from the same pid replaces the listener
     * that pid registered earlier.
     */
    private val callbacks: MutableMap<Int, TunnelStatusListener> = HashMap()

    init {
        // Registered once per stub. Every event goes to all current callbacks while the map lock
        // is held. A RemoteException from one client is printed and skipped, so the remaining
        // clients still get the event.
        LongLink.registerListener(object : LongLink.LongLinkStatusListener {
            override fun onConnectionStatusChange(bizId: String, status: Int) {
                synchronized(callbacks) {
                    for (callback in callbacks.values) {
                        try {
                            callback.onConnectionStatusChange(bizId, status)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onKickOut(bizId: String) {
                synchronized(callbacks) {
                    for (callback in callbacks.values) {
                        try {
                            callback.onKickOut(bizId)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onLoginStatusChange(bizId: String, status: Int) {
                synchronized(callbacks) {
                    for (callback in callbacks.values) {
                        try {
                            callback.onLoginStatusChange(bizId, status)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onServerTimeChange(url: String, time: Long) {
                synchronized(callbacks) {
                    for (callback in callbacks.values) {
                        try {
                            callback.onServerTimeChange(url, time)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onNetworkDetectResult(available: Boolean) {
                synchronized(callbacks) {
                    for (callback in callbacks.values) {
                        try {
                            callback.onNetworkDetectResult(available)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * Always queues the status-listener registration and the death watch, but LongLink is only set
     * up when initInfo.isReady. If initialization has already started in this process, the new
     * config is applied through RestartTask instead of a second LongLinkGlobal.init.
     */
    @Throws(RemoteException::class)
    override fun init(
        pid: Int,
        initInfo: InitInfoService,
        listener: TunnelStatusListener,
        binder: IBinder
    ) {
        LongLinkGlobal.postTask(BinderRegisterTask(listener, pid, binder))
        if (initInfo.isReady) {
            val configProvider = LongLinkConfigProvider(initInfo)
            // Example: when a second client process calls init while the service is alive,
            // initStarted is already set, so this call takes the RestartTask branch.
            if (LongLinkGlobal.initStarted.get()) {
                AppLogger.info("LongLink/" + tag, "longlink process live")
                LongLinkGlobal.postTask(RestartTask(configProvider))
            } else {
                LongLinkGlobal.init(context, configProvider)
            }
        }
    }

    /**
     * The pid ties this biz to the calling client so it can be stopped when that client dies. A
     * null receiver or roomListener means that kind of event is not forwarded for this biz.
     */
    override fun registerReceiver(
        bizId: String,
        receiver: IMessageReceiver?,
        roomListener: IRoomStatusListener?,
        pid: Int
    ) {
        LongLinkGlobal.postTask(StartClientTask(bizId, pid, receiver, roomListener))
    }

    /**
     * joinroom, logout, reportUp, login and sendTag share one path: the call is queued, then
     * dispatchMessage stamps the message and sends it with a SendMessageCallback that wraps the
     * client's callback.
     */
    override fun joinroom(message: JoinOrLeaveMessage, callback: ICallback) {
        LongLinkGlobal.postTask {
            dispatchMessage(
                this@LongLinkServiceStub, message, callback
            )
        }
    }

    /**
     * Passes the session and address values unchanged to a ServerAddressChangeTask on the task
     * queue.
     */
    override fun updateSession(
        online: Int,
        sid: String,
        mid: String,
        port: Int,
        hosts: ArrayList<String>,
        endpoints: String
    ) {
        LongLinkGlobal.postTask(
            ServerAddressChangeTask(
                online,
                sid,
                mid,
                port,
                hosts,
                endpoints
            )
        )
    }

    /**
     * Queues AppStatusTask, which passes the flag straight to LongLink.appStatusChange.
     */
    override fun setAutoReconnect(enable: Boolean) {
        LongLinkGlobal.postTask(AppStatusTask(enable))
    }

    /**
     * Queues ConnectTask, which only calls LongLink.makeSureConnected for bizId. Nothing is
     * stopped, and nothing is removed from clientBizIds.
     */
    override fun unsubscribe(bizId: String) {
        LongLinkGlobal.postTask(ConnectTask(bizId))
    }

    /**
     * Replaces the process-wide CommonHelper.logger, so the monitor set last is the one that
     * receives reports for every client.
     */
    override fun setMonitor(monitor: Monitor) {
        LongLinkGlobal.postTask(MonitorRegisterTask(monitor))
    }

    override fun logout(message: LogoutMessage, callback: ICallback) {
        LongLinkGlobal.postTask {
            dispatchMessage(
                this@LongLinkServiceStub, message, callback
            )
        }
    }

    override fun reportUp(message: UpMessage, callback: ICallback) {
        LongLinkGlobal.postTask {
            dispatchMessage(
                this@LongLinkServiceStub, message, callback
            )
        }
    }

    override fun login(message: LoginMessage, callback: ICallback) {
        LongLinkGlobal.postTask {
            dispatchMessage(
                this@LongLinkServiceStub, message, callback
            )
        }
    }

    override fun sendTag(message: TagMessage, callback: ICallback) {
        LongLinkGlobal.postTask {
            dispatchMessage(
                this@LongLinkServiceStub, message, callback
            )
        }
    }

    /**
     * Stores the client's status listener under its pid, then watches the client's binder so this
     * pid's bizes and callback are cleaned up when its process dies.
     */
    inner class BinderRegisterTask(
        private val listener: TunnelStatusListener,
        private val pid: Int,
        private val binder: IBinder
    ) : Runnable {
        override fun run() {
            synchronized(callbacks) {
                callbacks.put(pid, listener)
            }
            // The recipient is an inner class, so it captures this task's pid and binder and
            // cleans up exactly that client.
            binder.linkToDeath(BinderDeathRecipient(), 0)
        }

        // When the client process dies, stop every biz it started and drop its status callback.
        private inner class BinderDeathRecipient : IBinder.DeathRecipient {
            override fun binderDied() {
                AppLogger.info("LongLink/" + tag, "pid " + pid + " death")

                // Copies the pid's list while holding the lock, so the LongLink.stop calls below
                // run without holding clientBizIds and cannot be disturbed by concurrent
                // StartClientTask updates.
                val list = synchronized(clientBizIds) { clientBizIds[pid]?.let { ArrayList(it) } }
                if (list != null) {
                    for (bizId in list) {
                        AppLogger.info("LongLink/" + tag, "bizId: $bizId stop")
                        // Empty ids are skipped and never passed to LongLink.stop.
                        if (bizId.isNotEmpty()) {
                            LongLink.stop(bizId)
                        }
                    }
                }

                synchronized(callbacks) {
                    callbacks.remove(pid)
                }

                // Detaches this recipient, since the dead binder will not report again.
                binder.unlinkToDeath(this, 0)
            }
        }
    }

    private inner class MonitorRegisterTask(private val monitor: Monitor) : Runnable {
        override fun run() {
            CommonHelper.logger = MonitorReporter()
        }

        /**
         * Adapts LongLinkReporter to the client's Monitor. A failed remote report is logged at
         * INFO level and dropped, so reporting never throws into the caller.
         */
        private inner class MonitorReporter : LongLinkReporter {
            override fun report(
                topic: String,
                refer: Int,
                under: Int,
                type: Int,
                messageId: Map<String, String>
            ) {
                try {
                    monitor.reportEvent(topic, refer, under, type, messageId)
                } catch (e: RemoteException) {
                    AppLogger.log(
                        BusinessType.APP_LOG,
                        "LongLink/" + tag,
                        "monitor report",
                        e,
                        LogLevel.INFO
                    )
                }
            }
        }
    }

    /**
     * Reads config from the client's InitInfoService over binder each time a getter is called. A
     * RemoteException is logged and replaced by a default: an empty list, a new AppInfo,
     * LongLinkConfig(0), or a new LoginInfo.
     */
    private inner class LongLinkConfigProvider(
        private val initInfoService: InitInfoService
    ) : LongLinkGlobal.LongLinkInitInfo() {
        override fun getDomainList(domain: String): ArrayList<String> {
            try {
                // Only RemoteException is caught. If the remote list is not an ArrayList, the cast
                // throws and the exception leaves this method.
                return initInfoService.getStringList(domain) as ArrayList<String>
            } catch (e: RemoteException) {
                AppLogger.log(
                    BusinessType.APP_LOG,
                    "LongLink/" + tag,
                    "getAddress",
                    e, LogLevel.INFO
                )
                return ArrayList()
            }
        }

        override fun getAppInfo(): AppInfo {
            try {
                return initInfoService.appInfo
            } catch (e: RemoteException) {
                AppLogger.log(
                    BusinessType.APP_LOG,
                    "LongLink/" + tag,
                    "getAppInfo",
                    e,
                    LogLevel.INFO
                )
                return AppInfo()
            }
        }

        override fun getConnectionInfo(): LongLinkConfig {
            try {
                // version is fetched over binder twice: once for this log line and once for the
                // parse below.
                AppLogger.info("LongLink/" + tag, "longlink config " + initInfoService.version)
                return LongLinkConfig.LongLinkConfigParser.parse(initInfoService.version)
            } catch (e: RemoteException) {
                AppLogger.log(
                    BusinessType.APP_LOG,
                    "LongLink/" + tag,
                    "getConfig",
                    e,
                    LogLevel.INFO
                )
                return LongLinkConfig(0)
            }
        }

        override fun getLoginInfo(): LoginInfo {
            try {
                return initInfoService.loginInfo
            } catch (e: RemoteException) {
                AppLogger.log(
                    BusinessType.APP_LOG,
                    "LongLink/" + tag,
                    "getLoginInfo",
                    e,
                    LogLevel.INFO
                )
                return LoginInfo()
            }
        }
    }

    companion object {
        // Stamps the time the service received the message, then hands it to LongLink.
        private fun dispatchMessage(
            stub: LongLinkServiceStub,
            message: BaseSendMessage,
            callback: ICallback
        ) {
            // elapsedRealtime is monotonic and includes deep sleep, so this stamp can be compared
            // with other elapsedRealtime readings but not with wall-clock times.
            message.profile.aidlServerRecvTime = SystemClock.elapsedRealtime()
            // Bundles the stub, the message and the client's ICallback for LongLink.send.
            val task = SendMessageCallback(stub, message, callback)
            LongLink.send(message, task)
        }
    }

    /**
     * Records bizId under the caller's pid, then starts the biz with adapters only for the
     * listeners the client actually supplied.
     */
    private inner class StartClientTask(
        private val bizId: String,
        private val pid: Int,
        private val receiver: IMessageReceiver?,
        private val roomListener: IRoomStatusListener?
    ) : Runnable {
        override fun run() {
            AppLogger.info("LongLink/" + tag, "client " + bizId + " start.")
            synchronized(clientBizIds) {
                var list = clientBizIds[pid]
                if (list == null) {
                    list = ArrayList()
                    clientBizIds.put(pid, list)
                }

                // Example: two registrations of biz "a" from pid 100 leave the list as [a], yet
                // LongLink.start still runs on both calls.
                if (!list.contains(bizId)) {
                    list.add(bizId)
                }
            }
            // r and l stay null when the client passed no receiver or room listener, and they are
            // handed to LongLink.start as null.
            var r: MessageReceiver? = null
            if (receiver != null) {
                r = BizMessageReceiver()
            }

            var l: RoomStatusListener? = null
            if (roomListener != null) {
                l = BizRoomStatusListener()
            }

            LongLink.start(bizId, r, l)
        }

        private inner class BizMessageReceiver : MessageReceiver {
            override fun onMessage(value: List<DownMessage>) {
                try {
                    AppLogger.info(
                        "LongLink/" + tag,
                        "biz " + bizId + " received " + value.size + " msgs"
                    )
                    // receiver cannot be null here, because BizMessageReceiver is only created
                    // when receiver was non-null.
                    receiver!!.onMessage(value)
                } catch (e: RemoteException) {
                    AppLogger.log(
                        BusinessType.APP_LOG,
                        "LongLink/" + tag,
                        "onMessage",
                        e,
                        LogLevel.INFO
                    )
                }
            }
        }

        private inner class BizRoomStatusListener : RoomStatusListener {
            override fun onRoomStatusChange(value: RoomStatusMessage) {
                try {
                    // roomListener cannot be null here, because BizRoomStatusListener is only
                    // created when roomListener was non-null.
                    roomListener!!.onRoomStatusChange(value)
                } catch (e: RemoteException) {
                    AppLogger.log(
                        BusinessType.APP_LOG,
                        "LongLink/" + tag,
                        "onRoomStatusChange",
                        e,
                        LogLevel.INFO
                    )
                }
            }
        }
    }

    /**
     * The new provider is stored in GlobalConfig before the native config is refreshed and the
     * link is restarted, so both later steps run after the init info has changed.
     */
    private class RestartTask(private val configProvider: LongLinkConfigProvider) : Runnable {
        override fun run() {
            GlobalConfig.updateInitInfo(configProvider)
            LongLink.updateNativeConfig()
            LongLink.restart()
        }
    }

    /**
     * Runs makeSureConnected for the biz id on the task queue.
     */
    private class ConnectTask(private val bizId: String) : Runnable {
        override fun run() {
            LongLink.makeSureConnected(bizId)
        }
    }

    /**
     * Carries the enable flag from setAutoReconnect to LongLink.appStatusChange on the task queue.
     */
    private class AppStatusTask(private val enabled: Boolean) : Runnable {
        override fun run() {
            LongLink.appStatusChange(enabled)
        }
    }
}
