/*
 * Vivo implementation of PushService, registered as a service under the alias vivo. It offers
 * itself only on a vivo ROM. It starts the vivo PushClient and turns push on, and reads the token
 * and the control-strategy value straight from that client.
 */
package com.lorvodex.batman.vivo

import androidx.annotation.Keep
import app.push.BatmanLog
import batman.config.BatmanAppInfo
import pushapi.PushService
import com.vivo.push.PushClient
import com.lorvodex.batman.bean.PushType
import com.lorvodex.spi.service.anno.Service
import com.lorvodex.utils.core.RomUtils

@Keep
@Service(
    interfaces = [PushService::class],
    alias = "vivo",
    cache = 2
)
class VivoPushService : PushService {

    override fun fetchPushServiceOrNull(): PushService? {
        BatmanLog.logInfo("VivoPushService fetchPushServiceOrNull")
        // Either the named ROM match or the vivo check is enough; otherwise null tells the caller
        // to skip this service.
        return if (RomUtils.matchesRom("vivo") || RomUtils.isVivo()) {
            this
        } else {
            null
        }
    }
    override fun getServiceType(): PushType = PushType.VIVO
    /**
     * Empty string when the client has no registration id yet.
     */
    override fun getPushToken(): String = PushClient.getInstance(BatmanAppInfo.getApplication()).regId ?: ""

    override fun initPush() {
        PushClient.getInstance(BatmanAppInfo.getApplication()).initialize()
        PushClient.getInstance(BatmanAppInfo.getApplication()).turnOnPush { state ->
            if (state != 0) {
                BatmanLog.logInfo("打开vivoPush异常[$state]")
            } else {
                BatmanLog.logInfo("打开vivoPush成功")
            }
        }
    }
    override fun newControlStrategies(): Int = PushClient.getInstance(BatmanAppInfo.getApplication()).isSupportNewControlStrategies()

    override fun unregisterToken() {
        // 什么都不做
    }
}
