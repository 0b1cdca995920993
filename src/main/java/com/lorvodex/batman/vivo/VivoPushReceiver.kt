/*
 * Receives vivo push callbacks. A new registration id is stored as the vivo token, and a
 * registration is scheduled, flagged as changed when the id differs from the stored one.
 * Pass-through messages are only logged.
 */
package com.lorvodex.batman.vivo

import android.content.Context
import app.push.BatmanLog
import app.push.PushRegistrar
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.lorvodex.batman.bean.PushType
import push.token.PushTokenStore

class VivoPushReceiver : OpenClientPushMessageReceiver(){

    override fun onReceiveRegId(context: Context?, regId: String?) {

        BatmanLog.logInfo("registerId $regId,")
        val rid = regId
        // A null id is ignored, and the stored token stays untouched.
        if (null != rid) {
            val pushType = PushType.VIVO
            val oldToken = PushTokenStore.readToken(pushType.type)
            BatmanLog.logInfo("oldToken $oldToken, token $rid")
            PushTokenStore.writeToken(pushType.type, rid)
            // The compare uses the token read before the write. An id equal to the stored one
            // gives false, but scheduleRegister still runs.
            val changed = rid != oldToken
            PushRegistrar.scheduleRegister(false,changed)
        }

    }

    override fun onTransmissionMessage(context: Context?, unvarnishedMessage: UnvarnishedMessage?) {
        super.onTransmissionMessage(context, unvarnishedMessage)
        BatmanLog.logInfo("onTransmissionMessage")
    }
}
