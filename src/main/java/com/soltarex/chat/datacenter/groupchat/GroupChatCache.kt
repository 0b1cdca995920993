package com.soltarex.chat.datacenter.groupchat

import app.chat.display.MessagePreview
import app.log.AppLogger
import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.GroupChatDao
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.message.MessageCache
import com.soltarex.chat.datacenter.user.GroupRole
import com.soltarex.chat.datacenter.user.GroupUserCache
import com.soltarex.chat.datacenter.user.GroupUserRepository
import com.soltarex.chat.messagepage.model.GroupChatBean
import com.soltarex.chat.messagepage.model.convertToGroupChatV2
import com.soltarex.chat.messagepage.model.isNeedUpdateLocal
import com.soltarex.entitys.chat.GroupChatInfoBean
import com.uber.autodispose.ScopeProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * In-memory group chats of the signed-in account, keyed by group id, written through to the
 * group_chat table when there is a dao (as MessageCache does for messages).
 */
class GroupChatCache(private val repo: GroupChatRepository, private val taskQueue: TaskQueue) : IGroupChat {

    companion object {
        const val TAG = "ImDataCenter-GroupCache"
        /** chat_status of a group chat that the server has removed */
        const val CHAT_STATUS_REMOVED = 1

        /** The pin step of one group chat, in the form the merged JoinGroupTask runs it. */
        @JvmStatic
        fun topGroupChatTask(cache: GroupChatCache, groupId: String, isTop: Boolean): Any = cache.topGroupChat(groupId, isTop)

        /** The mute step of one group chat, in the form the merged ChatMuteAction runs it. */
        @JvmStatic
        fun updateGroupNotificationTask(cache: GroupChatCache, groupId: String, isMuted: Boolean): Any =
            cache.updateGroupNotification(groupId, isMuted)
    }

    internal var msgCache: MessageCache? = null

    internal var userRepo: GroupUserRepository? = null

    internal var userCache: GroupUserCache? = null

    private val cache = ConcurrentHashMap<String, GroupChat>()

    private val changeObservers = CopyOnWriteArrayList<(GroupChat) -> Unit>()

    private val listObservers = CopyOnWriteArrayList<() -> Unit>()

    private var dao: GroupChatDao? = null

    @Volatile
    private var accountId = ""

    override fun init(groupChatDao: GroupChatDao?, userId: String) {
        accountId = userId
        dao = groupChatDao
        runCatching { groupChatDao?.queryAllGroup(userId) }.onFailure { AppLogger.error(TAG, it) }
            .getOrNull()?.forEach { cache[it.groupId] = it }
        notifyDataChanged()
    }

    override fun release() {
        cache.clear()
        dao = null
    }

    internal fun notifyDataChanged() = listObservers.forEach { it() }

    private fun notifyChanged(groupChat: GroupChat) = groupChat.deepCopy().let { copy -> changeObservers.forEach { it(copy) } }

    /** Applies change to the cached group chat, writes it through and tells the observers. */
    private fun edit(groupId: String, change: GroupChat.() -> Unit) {
        taskQueue.enqueue {
            val groupChat = cache[groupId] ?: return@enqueue
            groupChat.change()
            dao?.update(groupChat)
            notifyChanged(groupChat)
        }
    }

    override fun getGroupChat(groupId: String): GroupChat? = cache[groupId]

    override fun getGroupChatsByIds(groupIds: List<String>): List<GroupChat> = groupIds.mapNotNull { cache[it] }

    /** Copies, as ChatCache.getChatList gives: a list that a page shows keeps the groups as they were. */
    override fun getAllGroupChats(): List<GroupChat> = cache.values.sortedByDescending { it.lastActivatedAt }.map { it.deepCopy() }

    override fun getAllValidGroupChats(): List<GroupChat> =
        getAllGroupChats().filter { it.chatStatus != CHAT_STATUS_REMOVED && it.groupRole != GroupRole.INVALID }

    override fun getLatestGroupChat(): GroupChat? = getAllValidGroupChats().firstOrNull()

    override fun getUnreadCountById(groupId: String): Int = cache[groupId]?.unreadCount ?: 0

    override fun getAllUnreadGroupChatCount(): Int = getAllValidGroupChats().sumOf { it.getUnMuteUnreadCount() }

    override fun clearUnreadGroupChat(groupId: String) = edit(groupId) {
        unreadCount = 0
        lastMessages.clear()
        atTypes = 0
        readStoreId = maxStoreId
    }

    override fun clearGroupChat(groupId: String) {
        edit(groupId) { lastMsgContent = "" }
        msgCache?.clearMessageCache(groupId, true)
    }

    override fun deleteGroupChat(chat: GroupChat, scopeProvider: ScopeProvider) {
        taskQueue.enqueue {
            cache.remove(chat.groupId)
            dao?.deleteByLocalId(chat.localGroupChatId)
            msgCache?.deleteMessageByGroupChat(chat.groupId)
            notifyDataChanged()
        }
    }

    override fun deleteRemovedGroupChat() {
        taskQueue.enqueue {
            cache.values.removeAll { it.chatStatus == CHAT_STATUS_REMOVED }
            dao?.deleteRemovedGroupChats(CHAT_STATUS_REMOVED)
            notifyDataChanged()
        }
    }

    internal fun topGroupChat(groupId: String, isTop: Boolean) = edit(groupId) { this.isTop = isTop }

    internal fun updateGroupNotification(groupId: String, isMuted: Boolean) = edit(groupId) { isMute = isMuted }

    override fun topGroupChat(
        id: String, isTop: Boolean, scopeProvider: ScopeProvider, onSuccess: (() -> Unit)?, onError: ((String) -> Unit)?
    ) = repo.topGroupChat(id, isTop, scopeProvider, onSuccess, onError)

    override fun updateGroupRole(groupId: String, groupRole: String) = edit(groupId) { this.groupRole = groupRole }

    override fun updateIsReadAnnouncement(groupId: String, isReadAnnouncement: Boolean) =
        edit(groupId) { setGroupReadStatus(isReadAnnouncement) }

    override fun updateGroupChat(groupChat: GroupChat, notify: Boolean) {
        taskQueue.enqueue {
            cache[groupChat.groupId] = groupChat
            dao?.insertOrReplace(listOf(groupChat))
            if (notify) notifyChanged(groupChat)
        }
    }

    /** The preview of a group chat follows its last message that still shows text. */
    override fun updateLastMsgContent(msg: Message, lastUnBlankMsg: Message?) = edit(msg.groupId) {
        lastMsgContent = lastUnBlankMsg?.let { MessagePreview.contentPreview(it) } ?: ""
    }

    override fun insertOrUpdateGroupChatInfo(groupId: String, groupChat: GroupChatInfoBean) =
        insertOrUpdateGroupChatInfos(mapOf(groupId to groupChat))

    /** Stores the server's group infos: name, image, members, announcement, role, mute and pin. */
    internal fun insertOrUpdateGroupChatInfos(infos: Map<String, GroupChatInfoBean>) {
        taskQueue.enqueue {
            infos.forEach { (groupId, info) ->
                val groupChat = cache.getOrPut(groupId) {
                    GroupChat().apply {
                        this.groupId = groupId
                        localGroupChatId = "$groupId@$accountId"
                    }
                }
                groupChat.groupInfo = info
                groupChat.groupName = info.groupName
                groupChat.groupImage = info.avatar
                groupChat.userNum = info.userNum
                groupChat.groupAnnouncement = info.announcement
                groupChat.groupRole = GroupRole.convertRole(info.role)
                groupChat.isMute = info.mute
                groupChat.isTop = info.isTop
                groupChat.isBlocked = info.isBlock
                dao?.insertOrReplace(listOf(groupChat))
                notifyChanged(groupChat)
            }
        }
    }

    /** Stores one page of the server's group chat list and hands the page to callback. */
    internal fun syncGroup(chats: List<GroupChatBean>, callback: ((List<GroupChatBean>) -> Unit)?) {
        taskQueue.enqueue {
            val changed = chats.filter { it.isNeedUpdateLocal(cache[it.groupId]) }
                .map { bean -> bean.convertToGroupChatV2(cache[bean.groupId]).also { cache[it.groupId] = it } }
            if (changed.isNotEmpty()) dao?.insertOrReplace(changed)
            callback?.invoke(chats)
        }
    }

    /**
     * Moves a group chat forward by a new message: preview, time, store id, and for a received
     * unread message one more unread count and its id among the row's recent messages.
     */
    override fun syncGroupChatByMsg(saveMsg: Message) {
        taskQueue.enqueue {
            val groupChat = cache[saveMsg.groupId] ?: return@enqueue
            if (saveMsg.createTime >= groupChat.lastActivatedAt) {
                groupChat.lastMsgContent = MessagePreview.contentPreview(saveMsg)
                groupChat.lastMsgId = saveMsg.msgId
                groupChat.lastActivatedAt = saveMsg.createTime
                groupChat.lastUpdatedTimeAt = saveMsg.createTime
            }
            if (saveMsg.storeId > groupChat.maxStoreId) groupChat.maxStoreId = saveMsg.storeId
            if (MessagePreview.isUnread(saveMsg)) {
                groupChat.unreadCount++
                groupChat.lastMessages.add(saveMsg.msgId)
            }
            dao?.update(groupChat)
            notifyChanged(groupChat)
        }
    }

    internal fun syncGroupChatByMsgList(msgs: List<Message>) = msgs.forEach { syncGroupChatByMsg(it) }

    override fun subscribeDataChange(onDataChange: (GroupChat) -> Unit) {
        changeObservers.add(onDataChange)
    }

    override fun subscribeDataListChange(dataChange: () -> Unit) {
        listObservers.add(dataChange)
    }
}
