/*
 * Exposes group-chat data to the rest of the datacenter by forwarding each call to one of two
 * lazily built helpers: a repository and a cache that share one task queue. Reads and local edits
 * go to the cache, while fetching, deleting, muting, pinning and bulk refresh of group chats go to
 * the repository. The cache is built around the repository, and `init` then hands the cache back
 * to the repository, so each holds a reference to the other. The message cache, user cache and
 * user repository come in through the `dependency*` methods rather than the constructor.
 */
package com.soltarex.chat.datacenter.groupchat

import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.GroupChatDao
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.message.MessageCache
import com.soltarex.chat.datacenter.user.GroupUserCache
import com.soltarex.chat.datacenter.user.GroupUserRepository
import com.soltarex.chat.messagepage.model.GroupChatBean
import com.soltarex.entitys.chat.GroupChatInfoBean
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable

internal class GroupChatDataImpl(taskQueue: TaskQueue) : IGroupChat {
    /**
     * Created on first use, which can be triggered indirectly, because building the cache below
     * needs this repository.
     */
    private val groupChatRepo by lazy {
        GroupChatRepository(taskQueue)
    }

    /**
     * Kept `internal` so other datacenter classes can reach the cache directly. The first access
     * also creates the repository.
     */
    internal val groupChatCache: GroupChatCache by lazy {
        GroupChatCache(groupChatRepo, taskQueue)
    }

    override fun clearGroupChat(groupId: String) {
        groupChatCache.clearGroupChat(groupId)
    }

    override fun clearUnreadGroupChat(groupId: String) {
        groupChatCache.clearUnreadGroupChat(groupId)
    }

    /**
     * Deletion goes to the repository with the caller's scope, unlike the clear calls, which stay
     * in the cache.
     */
    override fun deleteGroupChat(chat: GroupChat, scope: ScopeProvider) {
        groupChatRepo.deleteGroupChat(chat, scope)
    }

    override fun deleteRemovedGroupChat() {
        groupChatCache.deleteRemovedGroupChat()
    }

    /**
     * Assigns a field on the cache, so calling this also creates the cache and repository if they
     * do not exist yet.
     */
    internal fun dependencyMsgCache(msgCache: MessageCache) {
        this.groupChatCache.msgCache = msgCache
    }

    /**
     * The same user cache is given to both the cache and the repository, so they read user data
     * from one shared instance.
     */
    internal fun dependencyUserCache(
        userCache: GroupUserCache,
        userRepository: GroupUserRepository
    ) {
        this.groupChatCache.userRepo = userRepository
        this.groupChatCache.userCache = userCache
        this.groupChatRepo.userCache = userCache
    }

    override fun fetchGroupChatInfo(
        groupId: String,
        isForceRefresh: Boolean,
        onSuccess: ((GroupChatInfoBean?) -> Unit)?,
        onError: ((String) -> Unit)?,
        scope: ScopeProvider
    ) {
        groupChatRepo.fetchGroupChatInfo(groupId, isForceRefresh, onSuccess, onError, scope)
    }

    override fun getAllGroupChats(): List<GroupChat> {
        return groupChatCache.getAllGroupChats()
    }

    override fun getAllUnreadGroupChatCount(): Int {
        return groupChatCache.getAllUnreadGroupChatCount()
    }

    override fun getAllValidGroupChats(): List<GroupChat> {
        return groupChatCache.getAllValidGroupChats()
    }

    override fun getGroupChat(groupId: String): GroupChat? {
        return groupChatCache.getGroupChat(groupId)
    }

    override fun getGroupChatsByIds(groupIds: List<String>): List<GroupChat> {
        return groupChatCache.getGroupChatsByIds(groupIds)
    }

    override fun getLatestGroupChat(): GroupChat? {
        return groupChatCache.getLatestGroupChat()
    }

    override fun getUnreadCountById(groupId: String): Int {
        return groupChatCache.getUnreadCountById(groupId)
    }

    /**
     * The cache is initialized with the DAO and user id first. The repository receives its cache
     * reference only here, so repository work that uses the cache depends on this call.
     */
    override fun init(dao: GroupChatDao?, userId: String) {
        groupChatCache.init(dao, userId)
        groupChatRepo.groupChatCache = groupChatCache
    }

    override fun insertOrUpdateGroupChatInfo(groupId: String, groupChat: GroupChatInfoBean) {
        groupChatCache.insertOrUpdateGroupChatInfo(groupId, groupChat)
    }

    override fun muteGroup(groupId: String, isMuted: Boolean) {
        groupChatRepo.muteGroup(groupId, isMuted)
    }

    override fun release() {
        groupChatCache.release()
    }

    override fun subscribeDataChange(change: (GroupChat) -> Unit) {
        groupChatCache.subscribeDataChange(change)
    }

    override fun subscribeDataListChange(dataChange: () -> Unit) {
        groupChatCache.subscribeDataListChange(dataChange)
    }

    override fun syncGroupChatByMsg(saveMsg: Message) {
        groupChatCache.syncGroupChatByMsg(saveMsg)
    }

    /**
     * The arguments are passed through unchanged and in the same order, including the one named
     * `userId`.
     */
    override fun topGroupChat(
        userId: String,
        check: Boolean,
        scope: ScopeProvider,
        onSuccess: (() -> Unit)?,
        onError: ((String) -> Unit)?,
    ) {
        groupChatRepo.topGroupChat(userId, check, scope, onSuccess, onError)
    }

    override fun updateGroupChat(groupChat: GroupChat, notify: Boolean) {
        // The notify flag is forwarded to the cache.
        groupChatCache.updateGroupChat(groupChat, notify)
    }

    override fun updateGroupRole(groupId: String, groupRole: String) {
        groupChatCache.updateGroupRole(groupId, groupRole)
    }

    override fun updateIsReadAnnouncement(groupId: String, isReadAnnouncement: Boolean) {
        groupChatCache.updateIsReadAnnouncement(groupId, isReadAnnouncement)
    }

    override fun updateLastMsgContent(msg: Message, lastUnBlankMsg: Message?) {
        groupChatCache.updateLastMsgContent(msg, lastUnBlankMsg)
    }

    /**
     * Returns the repository's Observable as is, and `onUpdate` is passed through with it.
     */
    override fun updateLocalGroupChats(onUpdate: ((List<GroupChatBean>) -> Unit)?): Observable<Boolean> {
        return groupChatRepo.updateLocalGroupChats(onUpdate)
    }
}
