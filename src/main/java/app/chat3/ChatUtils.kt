package app.chat3

import app.account.AccountUtils
import app.chat.display.MsgParser
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.model.ChatCommandBean
import com.soltarex.chat.datacenter.model.MessageBean
import im.UserIdChecker
import java.lang.reflect.Method

/**
 * Message helpers of the IM layer.
 */
object ChatUtils {

    /**
     * Fills message from a server message (offline sync, long-link push), as LoadMessageCoroutine
     * does for history: the chat is the other party, or the group (the receiver) of a group
     * message; a revoked message keeps contentType 0.
     */
    @JvmStatic
    fun copyBeanToMessage(bean: MessageBean, message: Message) {
        val me = AccountUtils.getUserId()
        if (message.uuid.isEmpty()) message.uuid = bean.uuid.ifEmpty { bean.id }
        message.msgId = bean.id
        message.storeId = bean.storeId
        message.maxStoreId = bean.maxStoreId
        message.createTime = MsgParser.normalizeTimestamp(bean.createdAt)
        message.messageOperationStatus = bean.messageOperationStatus
        message.contentType = if (bean.revoked || bean.messageOperationStatus == 2) 0 else bean.contentEntity.contentType
        message.senderId = bean.senderId
        message.receiverId = bean.receiverId
        message.content = bean.content
        message.command = bean.command ?: ""
        message.hasRead = bean.hasRead || UserIdChecker.isCurrentUser(bean.senderId)
        message.pushStatus = 0
        message.isGroupChat = bean.isGroupChat
        if (bean.isGroupChat) {
            message.groupId = bean.receiverId
            message.chatId = bean.receiverId
            message.localGroupChatId = "${bean.receiverId}@$me"
        } else {
            message.chatId = if (UserIdChecker.isCurrentUser(bean.senderId)) bean.receiverId else bean.senderId
            message.localChatUserId = "${message.chatId}@$me"
        }
        bean.refMessage?.let {
            message.refId = it.id
            message.refContent = it.content
        }
    }

    /**
     * The inbox prefix flag of a group message's command (GroupItemBinder): 1 an @-mention of me,
     * 4 a group announcement, 8 a join request; 0 for any other command. Flag 2 (@everyone) is
     * the prefix of a command type no class in the tree names.
     */
    @JvmStatic
    fun getCommandFlags(bean: ChatCommandBean): Int = when (bean.type) {
        ChatCommandBean.TYPE_AT_ME -> 1
        ChatCommandBean.TYPE_GROUP_ANNOUNCE -> 4
        ChatCommandBean.TYPE_GROUP_APPLY -> 8
        else -> 0
    }

    /** The no-argument method [name] declared on obj's class or the nearest superclass, or null. */
    @JvmStatic
    fun findDeclaredMethod(obj: Any, name: String): Method? {
        var type: Class<*>? = obj.javaClass
        while (type != null) {
            try {
                return type.getDeclaredMethod(name)
            } catch (e: NoSuchMethodException) {
                type = type.superclass
            }
        }
        return null
    }
}
