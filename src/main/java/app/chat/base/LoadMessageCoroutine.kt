/*
 * Emits a page of messages from startSeq in up to two steps: first the local rows, read on the IO
 * dispatcher, then, if isUselessData judges them insufficient, a remote history page. Remote
 * messages are merged into matching local entities, stored through ImDataCenter, and the newest
 * one updates the chat or group record before the merged list is emitted.
 */
package app.chat.base

import app.account.AccountUtils
import app.chat.display.MessageDataUtils
import app.chat.display.MsgParser
import app.callbacks.ChatMsgRepo
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.model.MessageBean
import im.UserIdChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.MultiListenerHelper

/**
 * 从本地加载 startSeq 起 pageSize 条消息并 emit 给 FlowCollector。
 * 需要时再从远程加载历史消息，合并写入本地数据库、同步会话后 emit。
 */
internal suspend fun FlowCollector<List<Message>>.loadMessage(
    loader: MessageLoader<MessageBean>,
    startSeq: Int,
    pageSize: Int
) {
    val loadStoreId = startSeq

    val chatId = loader.chatId

    val localMessages: List<Message> = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        LoadChatDataCoroutine(loader as MessageLoader<Any>, chatId, startSeq, pageSize, null).invokeSuspend(Unit) as List<Message>
    }

    // True means the local page falls short and remote history must be fetched; false ends the
    // call after the local emit.
    val nullCheck = MessageDataUtils.isUselessData(
        localMessages,
        loadStoreId,
        loader.minStoreId,
        loader.maxStoreId,
        pageSize
    )

    val isEmpty: Boolean = localMessages.isEmpty()
    // An empty local page is still emitted when maxStoreId is zero or below, so the collector gets
    // a first result.
    if (!isEmpty || (loader.maxStoreId <= 0)) {
        emit(localMessages)
    }
    if (!nullCheck) {
        return
    }

    // A failing remote load is caught and treated like an empty result, so the call ends without a
    // second emit.
    val result = runCatching {
        loader.loadMessages(
            chatId,
            startSeq,
            pageSize
        )
    }

    val historyList = result.getOrNull()
    if (historyList.isNullOrEmpty()) {
        return
    }

    MultiListenerHelper.logFormattedMessage(
        "progressChatHistoryMessages localData size:", localMessages.size, ", historyList size:", historyList.size,
        "BaseMessageRepo"
    )

    var lastMessage: Message? = null
    // Reusing the local entity with the same msgId keeps its existing uuid and operation status;
    // unmatched messages start as new Message objects.
    val messageArray: List<Message> = historyList.map { message ->
        val messageEntity = localMessages.firstOrNull { it.msgId == message.id } ?: Message()

        if (messageEntity.uuid.isEmpty()) {
            messageEntity.uuid = message.uuid
        }
        messageEntity.msgId = message.id
        messageEntity.storeId = message.storeId
        messageEntity.createTime = MsgParser.normalizeTimestamp(message.createdAt)
        messageEntity.contentType = if (messageEntity.messageOperationStatus == 2) {
            0
        } else {
            message.contentEntity.contentType
        }
        messageEntity.senderId = message.senderId
        messageEntity.receiverId = message.receiverId
        // chatId is the other party: the receiver when the current user sent the message,
        // otherwise the sender.
        messageEntity.chatId = if (UserIdChecker.isCurrentUser(message.senderId)) {
            message.receiverId
        } else {
            message.senderId
        }
        messageEntity.content = message.content
        messageEntity.localChatUserId = "${messageEntity.chatId}@${AccountUtils.getUserId()}"
        messageEntity.pushStatus = 0
        // The loader must be a ChatMsgRepo, or this cast throws.
        val isGroupChat = (loader as ChatMsgRepo).isGroup
        messageEntity.isGroupChat = isGroupChat
        messageEntity.groupId = if (isGroupChat) message.receiverId else ""
        messageEntity.localGroupChatId = if (isGroupChat) "${message.receiverId}@${AccountUtils.getUserId()}" else ""
        messageEntity.command = message.command ?: ""
        messageEntity.hasRead = true

        // Keeps the entity with the largest createTime; a null start counts as 0, and on ties the
        // first one seen stays.
        if ((lastMessage?.createTime ?: 0L) < messageEntity.createTime) {
            lastMessage = messageEntity
        }

        messageEntity
    }

    ImDataCenter.INSTANCE.messageData.insertOrUpdateMsgList(chatId, messageArray)

    // Stays null when every entity's createTime is 0 or below, and then no chat or group record is
    // synced.
    val latestMessage = lastMessage
    if (latestMessage != null) {
        if (!loader.isGroup) {
            ImDataCenter.INSTANCE.chatData.syncChatByMsg(latestMessage)
        } else {
            ImDataCenter.INSTANCE.groupData.syncGroupChatByMsg(latestMessage)
        }
    }

    emit(messageArray)
}
