/*
 * Does the same result write-back as MessageSendCallback, and also resumes a suspended caller with
 * true once a reply is handled or false on failure, so a batch sender can await each message
 * before the next. The two relays, passed as updateMessageList, push a message onto
 * IMEventBus.messageSubject.
 */
package app.callbacks

import app.log.AppLogger
import campus.push.CampusChannelHub
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Message
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import im.IMEventBus
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import xylonglink.com.google.protobuf.GeneratedMessageLite
import app.event.ChatAck
import app.event.ChatEnvelope

/**
 * 批量发送的可续传回调
 */
class ResumableSendCallback(
    private val sender: ChatMessageSender,
    private val message: Message,
    private val continuation: CancellableContinuation<Boolean>
) : Callback {

    /**
     * The status and time written on failure match MessageSendCallback; only the relay and the
     * resume step differ.
     */
    override fun onFailed(i: Int, str: String) {
        AppLogger.debug("ChatViewModel", "onFailed msgId = $str ")
        ImDataCenter.INSTANCE.messageData.updateMessageStatus(
            chatId = sender.chatId,
            uuid = message.uuid,
            msgId = message.msgId,
            msgStatus = 1,
            time = CampusChannelHub.currentServerTimeMillis(),
            updateMessageList = FailedMessageRelay
        )
        // 恢复协程，失败
        if (continuation.isActive) {
            // isActive guards against resuming a continuation that was cancelled or already
            // resumed; a second resume would throw IllegalStateException.
            continuation.resume(false)
        }
    }

    override fun onSuccess(result: Result) {
        // If parsing throws, the continuation is never resumed from here, and the awaiting caller
        // stays suspended.
        val envelope = GeneratedMessageLite.parseFrom(ChatEnvelope.DEFAULT_INSTANCE, result.body)
        // 仅当负载为回执时取出，否则使用默认回执
        val uploadMessageResponse = if (envelope.payloadCase == 5) {
            envelope.payload as ChatAck
        } else {
            ChatAck.DEFAULT_INSTANCE
        }
        AppLogger.debug(
            "ChatViewModel",
            "success msgId = ${uploadMessageResponse.msgId} code = ${uploadMessageResponse.code}"
        )
        // Example: ack code 1200 gives status 3, and code 2500 gives 0.
        ImDataCenter.INSTANCE.messageData.updateMessageStatus(
            chatId = sender.chatId,
            uuid = message.uuid,
            msgId = uploadMessageResponse.msgId,
            msgStatus = if (uploadMessageResponse.code in 1000 until 2000) 3 else 0,
            time = uploadMessageResponse.timestamp,
            createdAt = uploadMessageResponse.createdAt,
            updateMessageList = SucceededMessageRelay
        )
        // 恢复协程，成功
        if (continuation.isActive) {
            // true means a reply was handled, not that the ack code was in range. A code of 2500
            // still resumes with true.
            continuation.resume(true)
        }
    }

    /**
     * Both relays have the same body, so failed and succeeded messages reach subscribers the same
     * way.
     */
    object FailedMessageRelay : (Message) -> Unit {
        override fun invoke(p1: Message) {
            IMEventBus.messageSubject.onNext(p1)
        }
    }

    object SucceededMessageRelay : (Message) -> Unit {
        override fun invoke(p1: Message) {
            IMEventBus.messageSubject.onNext(p1)
        }
    }
}
