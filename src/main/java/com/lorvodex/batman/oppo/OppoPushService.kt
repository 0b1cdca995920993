/*
 * PushService provider for the Heytap SDK, registered under the "oppo" alias. initPush does
 * nothing on devices the SDK reports as unsupported. Otherwise it reads the app key and secret
 * from manifest metadata, initialises the SDK and starts a registration whose result arrives in
 * OppoPushCallback. Unlike the HMS provider, getPushToken asks the SDK for its register ID instead
 * of reading storage.
 */
package com.lorvodex.batman.oppo

import androidx.annotation.Keep
import app.push.BatmanLog
import pushapi.PushService
import com.heytap.msp.push.HeytapPushManager
import com.lorvodex.batman.bean.PushType
import com.lorvodex.spi.service.anno.Service
import device3.RomDetector
import batman.config.BatmanAppInfo

@Keep
@Service(
    interfaces = [PushService::class],
    cache = 2,
    alias = "oppo"
)
class OppoPushService : PushService {

    override fun getServiceType() = PushType.OPPO

    override fun initPush() {
        if (HeytapPushManager.isSupportPush(BatmanAppInfo.getApplication())) {
            try {
                // 获取配置
                val appKey = BatmanAppInfo.getMetaData("com.batman.oppo.push.api_key").substring(6)
                val appSecret = BatmanAppInfo.getMetaData("com.batman.oppo.push.app_secret").substring(6)

                BatmanLog.logInfo("init oppo push sdk")
                HeytapPushManager.init(BatmanAppInfo.getApplication(), true)

                BatmanLog.logInfo("begin register")
                HeytapPushManager.register(
                    BatmanAppInfo.getApplication(),
                    appKey,
                    appSecret,
                    OppoPushCallback(BatmanAppInfo.getApplication())
                )
            } catch (e: Exception) {
                BatmanLog.logError(e)
            }
        }
    }

    override fun unregisterToken() {
        HeytapPushManager.unRegister()
    }

    override fun getPushToken(): String {
        val token = HeytapPushManager.getRegisterID()
        // A null register ID is returned as an empty string.
        return token ?: ""
    }

    override fun fetchPushServiceOrNull(): PushService? {
        BatmanLog.logInfo("OppoPushService fetchPushServiceOrNull")
        // Only devices that RomDetector places in the OPPO family get this instance; all others
        // get null.
        return if (RomDetector.isOppoFamily()) this else null
    }

    override fun newControlStrategies() = -11232

}
