/*
 * Receives Xiaomi push callbacks. Command results record the register id, alias, topic and
 * accept-time window in fields, but only when the result code is 0. Arrived notifications are
 * reported as push feedback. A click turns the message extras into a BatmanJumpData, passes it to
 * the registered jump callback, then reports it. A successful register result also stores the
 * Xiaomi token and schedules registration with a changed flag.
 */
package com.lorvodex.batman.xiaomi

import android.content.Context
import android.text.TextUtils
import app.push.BatmanLog
import app.push.PushRegistrar
import com.google.gson.Gson
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.xiaomi.mipush.sdk.MiPushClient
import com.lorvodex.batman.bean.BatmanJumpData
import com.lorvodex.batman.bean.PushType
import feedback.reportJumpFeedback
import feedback.reportPushFeedback
import push.token.PushTokenStore

/**
 * @description: 小米推送
 */
class MIPushReceiver : PushMessageReceiver() {
    private val TAG = "MIPushReceiver"
    /**
     * These fields keep the last value reported by commands or messages on this receiver instance.
     */
    private var mRegId: String? = null
    private var mAlias: String? = null
    private var mTopic: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        val command: String? = message.command
        val arguments: List<String>? = message.commandArguments
        // A missing or short argument list gives null; with one argument, cmdArg1 is set and
        // cmdArg2 stays null.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        if ("register" == command) {
            // Result code 0 marks success; a failed command leaves every field as it was.
            if (message.resultCode == 0L) {
                mRegId = cmdArg1
            }
        } else if ("set-alias" == command) {
            if (message.resultCode == 0L) {
                mAlias = cmdArg1
            }
        } else if ("unset-alias" == command) {
            if (message.resultCode == 0L) {
                mAlias = cmdArg1
            }
        } else if ("subscribe-topic" == command) {
            if (message.resultCode == 0L) {
                mTopic = cmdArg1
            }
        } else if ("unsubscibe-topic" == command) {
            if (message.resultCode == 0L) {
                mTopic = cmdArg1
            }
        } else if ("accept-time" == command) {
            // accept-time carries two arguments, the start and end of the window, stored together.
            if (message.resultCode == 0L) {
                mStartTime = cmdArg1
                mEndTime = cmdArg2
            }
        }

    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        // Topic takes precedence: alias is stored only when the topic is null or empty.
        if (!TextUtils.isEmpty(message?.topic)) {
            mTopic = message?.topic
        } else if (!TextUtils.isEmpty(message?.alias)) {
            mAlias = message?.alias
        }

    }

    /**
     * 通知展示
     */
    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {
        BatmanLog.logInfo("onNotificationMessageArrived message:$message")

        // The page comes from extra key c; it is empty when the extras or the key are missing.
        val page = message.extra?.get("c") ?: ""
        // The whole message is serialized to JSON for the feedback report.
        reportPushFeedback(page,Gson().toJson(message),PushType.XIAOMI)
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        }
    }

    /**
     * 通知点击事件
     */
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        BatmanLog.logInfo("onNotificationMessageClicked message:$message")

        // With a message, its extras build the jump data. With none, the run branch below handles
        // the click.
        message?.apply {
            if (!TextUtils.isEmpty(topic)) {
                mTopic = topic
            } else if (!TextUtils.isEmpty(alias)) {
                mAlias = alias
            }
            val sourcePage = extra?.get("label") ?: ""
            // The notification content serves as the jump title.
            val title = content ?: ""
            val page = extra?.get("c") ?: ""
            val cid = extra?.get("cid") ?: ""
            val prop_id = extra?.get("prop_id") ?: ""

            // The jump runs before feedback is reported, and both use the same data object.
            BatmanJumpData(sourcePage,title,page,cid,prop_id,PushType.XIAOMI).apply {
                BatmanLog.logInfo("beforeJumpToTargetPage : $this")
                PushRegistrar.pushCallback.jump(context, this)
                reportJumpFeedback(this, PushType.XIAOMI, null)
            }
        } ?: run {
            // A null message still invokes jump, with null data, and the feedback carries a reason
            // text instead.
            PushRegistrar.pushCallback.jump(context, null)
            reportJumpFeedback(null, PushType.XIAOMI, "MiPushMessage is null")
        }
    }

    /**
     * 注册命令结果
     */
    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        val command: String? = message.command
        val batchName = message.commandArguments
        val cmdArg1 = if (batchName != null && batchName.size > 0) batchName[0] else null
        val cmdArg2 = if (batchName != null && batchName.size > 1) batchName[1] else null
        if ("register" == command) {
            // Needs a context to read the id, so a null context or a failed result skips storing
            // the token.
            if (context != null && message.resultCode == 0L) {
                mRegId = cmdArg1
                BatmanLog.logInfoWithTag(TAG,"MI用户注册成功")
                val pushType=PushType.XIAOMI
                // The stored token is read from MiPushClient, not taken from cmdArg1, and falls
                // back to empty.
                val newToken = MiPushClient.getRegId(context) ?: ""
                val oldToken = PushTokenStore.readToken(pushType.type)
                BatmanLog.logInfoWithTag(TAG, "old Token: $oldToken new Token $newToken")
                PushTokenStore.writeToken(pushType.type,newToken)
                // If the old token equals the new one, changed is false, and scheduleRegister
                // still runs.
                val changed = newToken != oldToken
                PushRegistrar.scheduleRegister(false,changed)
            }

        }
    }

}
