/*
 * Handles HMS token refreshes: it reads the stored "huawei" token before overwriting it, then
 * schedules registration with a flag that is true only when the token changed.
 */
package com.lorvodex.batman.huawei

import app.push.BatmanLog
import app.push.PushRegistrar
import com.huawei.hms.push.HmsMessageService
import push.token.PushTokenStore

class HWHmsMessageService : HmsMessageService() {

    override fun onNewToken(token: String?) {
        // Null or empty tokens leave both storage and registration untouched.
        if (token.isNullOrEmpty()) {
            return
        }

        BatmanLog.logInfoWithTag(TAG, "Get token and belongId successful, token = $token current")

        val oldToken = PushTokenStore.readToken("huawei")
        PushTokenStore.writeToken("huawei", token)
        PushRegistrar.scheduleRegister(false, token != oldToken)
    }

    companion object {
        private const val TAG = "HWHmsMessageService"
    }
}
