/*
 * Receives results from the Heytap push SDK. On a successful registration it stores the returned
 * register ID as the OPPO token and schedules device registration, flagged as changed when the ID
 * differs from the previous token. Both status callbacks write one shared "<type>Status" boolean,
 * so whichever arrives last wins. Errors and push-time results are only logged, and unregister
 * results are ignored.
 */
package com.lorvodex.batman.oppo

import android.content.Context
import android.os.Looper
import app.push.BatmanLog
import app.push.PushRegistrar
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.lorvodex.batman.bean.PushType
import storage.KvStore
import push.token.PushTokenStore

class OppoPushCallback(context: Context) : ICallBackResultService {

    override fun onError(errorCode: Int, message: String?, packageName: String?, miniProgramPkg: String?) {
        BatmanLog.logDebug(StringBuilder().append("errorCode ").append(errorCode).append(" errorMsg ")
                .append(message ?: "").append(" , ").append(packageName).append(", ").append(miniProgramPkg).toString())
    }

    override fun onGetNotificationStatus(responseCode: Int, status: Int) {
        val storageKey = "${PushType.OPPO.type}Status"
        // Notifications count as enabled only when both values are 0; for example, response 0 with
        // status 1 stores false.
        val settingEnable = responseCode == 0 && status == 0
        KvStore.getDefault().putBoolean2(storageKey, settingEnable)
    }

    override fun onGetPushStatus(code: Int, status: Int) {
        val storageKey = "${PushType.OPPO.type}Status"
        // Push status uses the same rule and the same key, so it overwrites the notification
        // status value.
        val pushEnable = code == 0 && status == 0
        KvStore.getDefault().putBoolean2(storageKey, pushEnable)
    }

    override fun onRegister(responseCode: Int, registerID: String?, packageName: String?, miniPackageName: String?) {
        // The log shows whether the callback is running on the main thread by comparing the main
        // looper with the current one.
        BatmanLog.logInfoWithTag(TAG, StringBuilder().append("return code: ").append(responseCode)
                .append(" is inMainProcess ").append(Looper.getMainLooper() == Looper.myLooper()).append(" ").toString())
        // Only response code 0 counts as success; any other code changes neither the stored token
        // nor the registration.
        if (responseCode == 0) {
            val pushType = PushType.OPPO
            val oldToken = PushTokenStore.readToken(pushType.type)
            BatmanLog.logInfoWithTag(TAG, StringBuilder().append("old token ").append(oldToken).append(" cur Token ")
                    .append(HeytapPushManager.getRegisterID()).append(", callback token ").append(registerID).toString())
            // A null register ID is stored as an empty string.
            PushTokenStore.writeToken(pushType.type, registerID ?: "")
            PushRegistrar.scheduleRegister(false, registerID != oldToken)
        }
    }

    override fun onSetPushTime(responseCode: Int, pushTime: String?) {
        BatmanLog.logInfoWithTag("OppoPushCallback", StringBuilder().append("onSetPushTime: respCode: ").append(responseCode)
                .append(", push Time ").append(pushTime ?: "").toString())
    }

    override fun onUnRegister(responseCode: Int, packageName: String?, miniProgramPkg: String?) {
    }

    companion object {
        private const val TAG = "OppoPush"
    }
}
