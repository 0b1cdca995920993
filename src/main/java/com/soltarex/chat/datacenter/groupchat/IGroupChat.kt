/*
 * Declares the group-chat data contract: reading stored GroupChat rows, unread counts, mute, pin,
 * delete and clear actions, syncing from messages and from the server, and change subscriptions.
 * Every member except topGroupChat has a default body that does nothing or returns null, an empty
 * list, zero or an empty Observable, so an implementation must supply topGroupChat and overrides
 * the rest as needed. A null, empty or zero result can therefore come from a method the
 * implementation leaves at its default.
 */
package com.soltarex.chat.datacenter.groupchat

import com.soltarex.chat.datacenter.database.GroupChatDao
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.messagepage.model.GroupChatBean
import com.soltarex.entitys.chat.GroupChatInfoBean
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable

/**
 * Description: 群聊
 */
interface IGroupChat {

    /**
     * The DAO is nullable, so an implementation must allow for init without a database; note the
     * argument order is DAO first, the reverse of IMessageData.init.
     */
    fun init(groupChatDao: GroupChatDao?, userId: String) {}

    fun release() {}

    fun getGroupChat(groupId: String): GroupChat? {
        return null
    }

    fun getGroupChatsByIds(groupIds: List<String>): List<GroupChat> {
        return emptyList()
    }

    fun getLatestGroupChat(): GroupChat?{
        return null
    }
    fun getUnreadCountById(groupId: String): Int {
        return 0
    }

    /**
     * 获取全部群聊
     */
    fun getAllGroupChats(): List<GroupChat> {
        return emptyList()
    }

    /**
     * 获取有效的群聊
     */
    fun getAllValidGroupChats(): List<GroupChat> {
        return emptyList()
    }

    /**
     * 获取全部群聊未读数量
     */
    fun getAllUnreadGroupChatCount(): Int {
        return 0
    }

    /**
     * 清空群聊未读
     * @param groupId 群聊Id
     */
    fun clearUnreadGroupChat(groupId: String) {
    }

    /**
     * 删除群聊
     * @param chat 群聊消息
     */
    fun deleteGroupChat(chat: GroupChat, scopeProvider: ScopeProvider) {

    }

    /**
     * 群组静音、不再静音
     */
    fun muteGroup(groupId: String, isMuted: Boolean) {
    }

    fun clearGroupChat(groupId: String) {
    }

    /**
     * The default drops the listener, so it is never called unless an implementation stores and
     * invokes it.
     */
    fun subscribeDataChange(onDataChange: (GroupChat) -> Unit) {}

    /**
     * The callback carries no data, so a subscriber has to re-read, for example through
     * getAllGroupChats.
     */
    fun subscribeDataListChange(dataChange: () -> Unit) {}

    /**
     * 群组置顶、取消置顶
     */
    fun topGroupChat(
        id: String,
        isTop: Boolean,
        scopeProvider: ScopeProvider = ScopeProvider.UNBOUND,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    )

    /**
     * 根据消息更新群组信息
     * @param saveMsg 消息实体
     */
    fun syncGroupChatByMsg(saveMsg: Message) {
    }

    /**
     * 更新群聊信息
     */
    fun updateGroupChat(groupChat: GroupChat, notify: Boolean = true) {
    }

    /**
     * 通过群组 id 更新本地群聊的 lastMsgId 和 lastMsg
     *
     * @param msg Message
     * @param lastUnBlankMsg Message
     */
    fun updateLastMsgContent(msg: Message, lastUnBlankMsg: Message?) {
    }

    fun updateGroupRole(groupId: String, groupRole: String) {
    }

    /**
     * 更新[GroupChat.isReadAnnouncement]字段
     */
    fun updateIsReadAnnouncement(groupId: String, isReadAnnouncement: Boolean) {

    }

    /**
     * 清理服务端已经移除的群聊
     */
    fun deleteRemovedGroupChat() {
    }

    /**
     * 同步本地所有群聊
     */
    fun updateLocalGroupChats(callback: ((onSuccess: List<GroupChatBean>) -> Unit)? = null): Observable<Boolean> {
        // Observable.empty() completes at once without emitting any Boolean, and the default never
        // calls callback.
        return Observable.empty()
    }

    /**
     * 获取群聊的详细信息
     * @param groupId 群id
     * @param isSyncLocal 是否同步本地
     */
    fun fetchGroupChatInfo(
        groupId: String,
        isSyncLocal: Boolean = false,
        onSuccess: ((GroupChatInfoBean?) -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
        scopeProvider: ScopeProvider
    ) {}

    fun insertOrUpdateGroupChatInfo(groupId: String, groupChat: GroupChatInfoBean) {}
}
