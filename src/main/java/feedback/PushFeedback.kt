@file:JvmName("PushFeedback")

package feedback

import app.net.CacheHolder
import app.push.BatmanLog
import batman.config.BatmanAppInfo
import com.lorvodex.batman.bean.BatmanAccountInfo
import com.lorvodex.batman.bean.BatmanJumpData
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.net.PushServices
import com.lorvodex.utils.core.DeviceIdUtils
import io.reactivex.schedulers.Schedulers
import net.jalvovia.ServiceFactory
import org.json.JSONObject
import push.token.PushTokenStore
import java.util.UUID

/** call_back_type of a push that arrived on the device. */
const val CALLBACK_ARRIVED = 1L

/** call_back_type of a push that the user tapped. */
const val CALLBACK_CLICKED = 2L

/** Reports that a push (its track id "c" as page) arrived, with the message as the SDK gave it. */
fun reportPushFeedback(page: String, message: String, pushType: PushType) {
    send(page, CALLBACK_ARRIVED, pushType, null, message, null)
}

/** Reports a tap on a push; a failure reason when the tap carried nothing to open. */
fun reportJumpFeedback(data: BatmanJumpData?, pushType: PushType, failedReason: String?) {
    val extra = data?.let {
        JSONObject().put("label", it.label).put("cid", it.categoryId).put("prop_id", it.prop)
    }
    send(data?.track ?: "", CALLBACK_CLICKED, pushType, failedReason, data?.jumplink ?: "", extra)
}

private fun send(
    eventId: String, type: Long, pushType: PushType, failedReason: String?,
    response: String, extra: JSONObject?
) {
    val factory = CacheHolder.service ?: CacheHolder.cache.value as ServiceFactory
    factory.create(PushServices::class.java).pushFeedBack(
        eventId,
        BatmanAccountInfo.getAccountInfo()?.userId ?: "",
        BatmanAppInfo.getProjectId(),
        DeviceIdUtils.getDeviceId(),
        type,
        System.currentTimeMillis(),
        UUID.randomUUID().toString(),
        PushTokenStore.readToken(pushType.type),
        pushType.typeNum,
        failedReason == null,
        failedReason ?: "",
        response,
        extra
    ).subscribeOn(Schedulers.io())
        .subscribe({ BatmanLog.logInfo("push feedback sent: $eventId") }, { BatmanLog.logError(it) })
}
