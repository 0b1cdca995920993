package com.lorvodex.batman.xiaomi

import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.Keep
import app.push.BatmanLog
import batman.config.BatmanAppInfo
import pushapi.PushService
import com.xiaomi.mipush.sdk.c_2
import com.xiaomi.push.f
import com.xiaomi.push.g6_2
import com.xiaomi.push.k6
import com.xiaomi.push.l4_2
import com.xiaomi.push.q_2
import com.xiaomi.push.service.k
import com.xiaomi.push.service.receivers.NetworkStatusReceiver
import com.lorvodex.batman.bean.PushType
import com.lorvodex.spi.service.anno.Service
import com.lorvodex.utils.core.RomUtils
import logging.PushLogger
import mipush.MiPushConfig
import mipush.MiPushManager

@Keep
@Service(
    interfaces = [PushService::class],
    alias = "xiaomi",
    cache = 2
)
class MiPushService : PushService {

    /**
     * Sets up the push client using the app ID and token from manifest meta-data.
     */
    private fun initMIPush(context: Context) {
        BatmanLog.logInfo("initMIPush")
        // Both values lose a six-character prefix: "AppID:123" becomes "123". A value shorter than
        // six characters throws StringIndexOutOfBoundsException.
        val appID =
            BatmanAppInfo.getMetaData("com.batman.mi.push.api_id").substring("AppID:".length)
        val appToken =
            BatmanAppInfo.getMetaData("com.batman.mi.push.api_key").substring(6)

        // The key is masked so it never reaches the log.
        BatmanLog.logInfo("MiPushService appId : $appID, appKey : ***")

        // 初始化小米推送 SDK 并注册
        val config = MiPushConfig()
        c_2.f(context, "context")
        c_2.f(appID, "appID")
        c_2.f(appToken, "appToken")
        // The application context is preferred. The passed context is used only when
        // applicationContext is null.
        c_2.a = context.applicationContext
        if (c_2.a == null) {
            c_2.a = context
        }
        val appContext = c_2.a
        k6.a = appContext.applicationContext
        // Receiver registration and q_2.b run only when NetworkStatusReceiver.a() returns false.
        if (!NetworkStatusReceiver.a()) {
            val receiverContext = c_2.a
            try {
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                filter.addCategory("android.intent.category.DEFAULT")
                val applicationContext = receiverContext.applicationContext
                val receiver = NetworkStatusReceiver(null)
                // Double-checked lock: the second check inside the lock stops two threads from
                // each starting a "handle_receiver" thread.
                if (g6_2.a == null) {
                    synchronized(g6_2::class.java) {
                        if (g6_2.a == null) {
                            val thread = HandlerThread("handle_receiver")
                            thread.start()
                            g6_2.a = Handler(thread.looper)
                        }
                    }
                }
                g6_2.b(applicationContext, receiver, filter, null, g6_2.a, 2)
            } catch (e: Throwable) {
                PushLogger.error("dynamic register network status receiver failed:$e")
            }
            q_2.b(c_2.a)
        }
        val manager = MiPushManager.getInstance(c_2.a)
        manager.config = config
        k.b(manager.context).e(l4_2.AggregatePushSwitch.a(), true)
        f.a(appContext).b(0, com.xiaomi.mipush.sdk.a_2(appID, appToken))
    }

    /**
     * True only when this pid's process name equals the package name, the main process. An empty
     * list gives false.
     */
    private fun shouldInit(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        val mainProcessName = context.packageName
        val myPid = android.os.Process.myPid()
        if (processInfos.isNotEmpty()) {
            for (info in processInfos) {
                if (info.pid == myPid && mainProcessName == info.processName) {
                    return true
                }
            }
        }
        return false
    }

    override fun fetchPushServiceOrNull(): PushService? {
        BatmanLog.logInfo("MiPushService fetchPushServiceOrNull")
        return if (RomUtils.matchesRom("xiaomi") || RomUtils.isMiui()) {
            this
        } else {
            null
        }
    }

    /**
     * A null token becomes an empty string.
     */
    override fun getPushToken(): String = c_2.n(BatmanAppInfo.getApplication()) ?: ""

    override fun getServiceType(): PushType = PushType.XIAOMI

    override fun initPush() {
        // In any process other than the main one, initPush does nothing.
        if (shouldInit(BatmanAppInfo.getApplication())) {
            BatmanLog.logInfo("initPush")
            initMIPush(BatmanAppInfo.getApplication())
        }
    }

    override fun newControlStrategies(): Int = -11232

    override fun unregisterToken() {

    }

}
