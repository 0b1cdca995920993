/*
 * Xiaomi implementation of PushService, registered under the alias xiaomi. It offers itself on a
 * Xiaomi or MIUI ROM. initPush registers with MiPushClient only when running in the app's main
 * process, using an app id and key read from manifest meta-data. The token comes from
 * MiPushClient, and unregisterToken does nothing.
 */
package com.lorvodex.batman.xiaomi

import android.app.ActivityManager
import android.content.Context
import androidx.annotation.Keep
import app.push.BatmanLog
import batman.config.BatmanAppInfo
import pushapi.PushService
import com.lorvodex.batman.bean.PushType
import com.xiaomi.mipush.sdk.MiPushClient
import com.lorvodex.spi.service.anno.Service
import com.lorvodex.utils.core.RomUtils

@Keep
@Service(
    interfaces = [PushService::class],
    alias = "xiaomi",
    cache = 2
)
class MiPushService : PushService {

    private fun initMIPush(context: Context) {
        BatmanLog.logInfo("initMIPush")
        // The meta-data value must start with the AppID: prefix, which is cut off; a value shorter
        // than the prefix makes substring throw.
        val appID =
            BatmanAppInfo.getMetaData("com.batman.mi.push.api_id").substring("AppID:".length)
        // The first six characters are dropped as a prefix; a value shorter than six characters
        // throws.
        val appToken =
            BatmanAppInfo.getMetaData("com.batman.mi.push.api_key").substring(6)

        // The key is masked in the log; only the app id is printed.
        BatmanLog.logInfo("MiPushService appId : $appID, appKey : ***")

        // 初始化小米推送 SDK 并注册
        MiPushClient.registerPush(context, appID, appToken)
    }

    private fun shouldInit(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The main process is the one whose name equals the package name and whose pid matches
        // ours. Any other process of the app returns false.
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

    override fun getPushToken(): String = MiPushClient.getRegId(BatmanAppInfo.getApplication()) ?: ""

    override fun getServiceType(): PushType = PushType.XIAOMI

    override fun initPush() {
        // Guard so registerPush runs only in the main process.
        if (shouldInit(BatmanAppInfo.getApplication())) {
            BatmanLog.logInfo("initPush")
            initMIPush(BatmanAppInfo.getApplication())
        }
    }

    override fun newControlStrategies(): Int = -11232

    override fun unregisterToken() {

    }

}
