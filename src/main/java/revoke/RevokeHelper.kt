package revoke

import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Message

/** Revokes a stored message that the other side took back (a long-link revoke signal). */
object RevokeHelper {

    /**
     * Marks the stored message [messageId] of chat [chatUserId] revoked (content type 0, as a
     * revoked server message is stored) and returns it; null when it is not stored.
     */
    @JvmStatic
    fun revokeMessage(messageId: String, chatUserId: String): Message? {
        val message = ImDataCenter.INSTANCE.messageData.getMessageByMsgId(chatUserId, messageId) ?: return null
        message.contentType = 0
        ImDataCenter.INSTANCE.messageData.updateMessage(message)
        return message
    }
}
