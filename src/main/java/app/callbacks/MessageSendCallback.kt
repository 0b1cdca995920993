/*
 * Long-link callback for one outgoing message that writes the send result back to the stored
 * message, keyed by the sender's chatId and the message uuid. On failure it sets status 1 at the
 * current server time. On success it parses the reply as a ChatEnvelope, takes its ChatAck, and
 * stores the server msgId, timestamp, createdAt and a status derived from the ack code.
 */
package app.callbacks

import app.dispatch.MappingFunction
import app.event.ChatAck
import app.event.ChatEnvelope
import app.log.AppLogger
import app.login.sns.UploadOptions
import campus.push.CampusChannelHub
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Message
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import xylonglink.com.google.protobuf.GeneratedMessageLite

/**
 * 普通消息发送回调
 */
class MessageSendCallback(
    private val sender: ChatMessageSender,
    private val message: Message
) : Callback {

    /**
     * No ack exists on failure, so the local msgId is kept; the parameters are only logged.
     */
    override fun onFailed(i: Int, str: String) {
        AppLogger.debug("dev", "onFailed msgId = $str ")
        ImDataCenter.INSTANCE.messageData.updateMessageStatus(
            chatId = sender.chatId,
            uuid = message.uuid,
            msgId = message.msgId,
            msgStatus = 1,
            time = CampusChannelHub.currentServerTimeMillis(),
            updateMessageList = MappingFunction(9)
        )
    }

    override fun onSuccess(result: Result) {
        // A malformed body makes parseFrom throw out of onSuccess before any status update
        // happens.
        val envelope = GeneratedMessageLite.parseFrom(ChatEnvelope.DEFAULT_INSTANCE, result.body)
        // 仅当负载为回执时取出，否则使用默认回执
        val uploadMessageResponse = if (envelope.payloadCase == 5) {
            envelope.payload as ChatAck
        } else {
            ChatAck.DEFAULT_INSTANCE
        }
        AppLogger.debug(
            "dev",
            "success msgId = ${uploadMessageResponse.msgId} code = ${uploadMessageResponse.code}"
        )

        // Example: code 1500 gives status 3, while code 2000 or 200 gives 0. A default ack carries
        // protobuf default values, so its code of 0 also gives 0.
        ImDataCenter.INSTANCE.messageData.updateMessageStatus(
            chatId = sender.chatId,
            uuid = message.uuid,
            msgId = uploadMessageResponse.msgId,
            msgStatus = if (uploadMessageResponse.code in 1000 until 2000) 3 else 0,
            time = uploadMessageResponse.timestamp,
            createdAt = uploadMessageResponse.createdAt,
            updateMessageList = UploadOptions(5)
        )
    }
}
