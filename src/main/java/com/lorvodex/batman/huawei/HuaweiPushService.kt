/*
 * Push service provider for HMS, registered through the @Service annotation as a PushService under
 * the "huawei" alias. initPush reads the app id from manifest metadata, enables HMS auto-init and
 * requests a token synchronously. When a token comes back, it stores it and schedules registration
 * the same way the token callback service does. fetchPushServiceOrNull offers this instance only
 * on devices RomUtils reports as that manufacturer or family, and getPushToken reads a stored
 * string from the default KvStore.
 */
package com.lorvodex.batman.huawei

import androidx.annotation.Keep
import app.push.BatmanLog
import app.push.PushRegistrar
import pushapi.PushService
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.lorvodex.batman.bean.PushType
import com.lorvodex.spi.service.anno.Service
import com.lorvodex.utils.core.RomUtils
import batman.config.BatmanAppInfo
import push.token.PushTokenStore
import storage.KvStore

@Keep
@Service(
    interfaces = [PushService::class],
    cache = 2,
    alias = "huawei"
)
class HuaweiPushService : PushService {

    override fun getServiceType() = PushType.HUAWEI

    override fun initPush() {
        try {
            // The metadata value is used without its first six characters. A value shorter than
            // that throws, and the catch below only logs it.
            val appId =
                BatmanAppInfo.getMetaData("com.batman.huawei.client.appidKey").substring(6)
            BatmanLog.logInfo("HuaweiPushService appId : $appId")
            HmsMessaging.getInstance(BatmanAppInfo.getApplication()).isAutoInitEnabled = true
            val token = HmsInstanceId.getInstance(BatmanAppInfo.getApplication())
                .getToken(appId, "HCM")
            BatmanLog.logInfo("HuaweiPushService getToken result: $token")
            if (!token.isNullOrEmpty()) {
                // The old value is read before the write so that the changed flag compares against
                // the previous token.
                val oldToken = PushTokenStore.readToken(getServiceType().type)
                PushTokenStore.writeToken(getServiceType().type, token)
                BatmanLog.logInfo("Get token finished, old token $oldToken, current token $token")
                PushRegistrar.scheduleRegister(false, token != oldToken)
            }
        } catch (e: Exception) {
            BatmanLog.logDebug("HWPushManager initPush error: $e")
            e.message?.run {
                if (this.contains("6003")) {
                    BatmanLog.logDebug("HuaweiPushService 证书指纹错误，请检查华为开发者后台的证书指纹配置")
                }
            }
        }
    }

    override fun unregisterToken() {
    }

    override fun getPushToken(): String {
        // The key is the service type string with "Token" appended, and an absent key yields an
        // empty string.
        val storageKey = "${getServiceType().type}Token"
        BatmanLog.logInfo("GetPushToken get type: $storageKey")
        return KvStore.getDefault().getString(storageKey, "")
    }

    override fun fetchPushServiceOrNull(): PushService? {
        BatmanLog.logInfo("HuaweiPushService fetchPushServiceOrNull")
        val romName = RomUtils.romName
        return if (RomUtils.isManufacturer("huawei") || RomUtils.isHuaweiFamily()) this else null
    }

    override fun newControlStrategies() = -11232

}
