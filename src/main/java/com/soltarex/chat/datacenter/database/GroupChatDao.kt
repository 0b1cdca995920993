/*
 * Defines the storage contract for group chat records: mostly abstract queries and single-field
 * updates keyed by the local group chat id, plus two default methods that merge new data into a
 * stored row. Both default methods follow the same path. They read the row with
 * getGroupChatByLocalId, adjust it in memory, then write the whole object back with update. The
 * server merge inserts instead when no row exists. Most queries take a chat status argument that
 * defaults to 1 and an id pattern that defaults to the current account.
 */
package com.soltarex.chat.datacenter.database

import app.account.AccountUtils
import androidx.lifecycle.LiveData
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.lorvodex.xhs.xhsstorage.SQLiteException
import io.reactivex.Flowable

/**
 * Implementations must supply every abstract member. The two bodied methods depend only on
 * getGroupChatByLocalId, update and insert, so those three must agree on how rows are keyed by
 * localGroupChatId.
 */
interface GroupChatDao {

    // 基础 CRUD 操作
    fun insert(groupChat: GroupChat)

    fun insert(groupChats: List<GroupChat>)

    fun insertOrReplace(groupChats: List<GroupChat>)

    fun update(groupChat: GroupChat)

    fun update(groupChats: List<GroupChat>)

    // 查询操作
    fun getGroupChatByLocalId(localGroupChatId: String): GroupChat?

    fun getGroupChatByGroupId(groupId: String, localChatIdPattern: String = "%@${AccountUtils.getUserId()}"): GroupChat?

    fun getLatestGroupChats(localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
                           limit: Int = 5000,
                           chatStatus: Int = 1): Flowable<List<GroupChat>>

    /**
     * Default patterns are built from AccountUtils.getUserId() at each call, so they follow
     * whichever account is current when the call is made.
     */
    fun getLatestGroupChatList(localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
                           limit: Int = 5000,
                           chatStatus: Int = 1): List<GroupChat>

    // 获取所有群聊
    fun getAllGroupChatByDesc(
        localGroupChatId: String = "%@${AccountUtils.getUserId()}",
        groupRole: String = "invalid",
        status: Int = 1
    ): List<GroupChat>

    /**
     * The list inside the LiveData is nullable, so observers must handle a null emission as well
     * as an empty list.
     */
    fun getAllGroupChatsLiveData(localChatIdPattern: String = "%@${AccountUtils.getUserId()}", chatStatus: Int = 1): LiveData<List<GroupChat>?>

    fun getLatestGroupChatsByTime(
        time: Long,
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        unreadCount: Int = 0,
        chatStatus: Int = 1
    ): List<GroupChat>

    fun getLatestGroupChat(
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        isBlocked: Boolean = false,
        isMuted: Boolean = false,
        chatStatus: Int = 1
    ): GroupChat?

    fun getChatStatus(localGroupChatId: String): Int

    // 更新方法
    fun updateGroupRole(localGroupChatId: String, role: String)

    fun updateBlockedStatus(localGroupChatId: String, isBlocked: Boolean)

    fun updateMutedStatus(localGroupChatId: String, isMuted: Boolean)

    fun updateForbiddenStatus(localGroupChatId: String, isForbidden: Boolean)

    fun updateTopStatus(localGroupChatId: String, isTop: Boolean)

    fun updateAtTypes(localGroupChatId: String, atTypes: Int)

    fun updateChatStatus(localGroupChatId: String, chatStatus: Int)

    // 删除方法
    fun delete(groupChat: GroupChat)

    fun deleteAllGroupChats()

    fun clearUnreadCount(localGroupChatId: String)

    /**
     * Overloads resolve by argument types. updateLastMsgContent(id, "x") and
     * updateLastMsgContent(id, "x", 5) reach this one, while updateLastMsgContent(id, "x", 5L)
     * reaches the Long msgTime version below.
     */
    fun updateLastMsgContent(localGroupChatId: String, lastMsgContent: String, storeId: Int = 0, unreadCntMinus: Int = 0)

    /**
     * 消息发送成功后更新最大 storeId、最后活跃时间和最后一条消息内容
     */
    fun updateGroupChatWhenSendSuccess(localGroupChatId: String, msgContent: String, msgTime: Long, storeId: Int) {
        // When no row exists, the safe call skips apply and groupChat is null. A send success for
        // an unknown chat is then dropped rather than inserted, unlike updateGroupChatFromServer.
        val groupChat = getGroupChatByLocalId(localGroupChatId)?.apply {
            // The max keeps the store id from going backwards: stored 40 with storeId 35 stays 40.
            maxStoreId = maxOf(storeId, maxStoreId)
            lastActivatedAt = maxOf(msgTime, lastActivatedAt)
            // After the max above, lastActivatedAt is at least msgTime, so this holds only when
            // msgTime was not older than the stored value. Stored 100 with msgTime 150 takes the
            // new content; stored 100 with msgTime 80 keeps the old content and 100.
            if (lastActivatedAt <= msgTime) {
                lastMsgContent = msgContent
                lastActivatedAt = msgTime
            }
            // Unlike the two fields above, this is assigned without a max. It records the message
            // time of the latest call even when that message is older than the stored activity.
            lastUpdatedTimeAt = msgTime
        }
        if (groupChat != null) {
            update(groupChat)
        }
    }

    fun updateLastMsgContent(localGroupChatId: String, msgContent: String, msgTime: Long, force: Boolean = false)

    fun updateLastMsgContentWithServerUnreadCnt(localGroupChatId: String, lastMsgContent: String, storeId: Int = 0, serverUnreadCnt: Int = 0)

    fun getUnreadGroupChats(
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        limit: Int = 50,
        chatStatus: Int = 1
    ): List<GroupChat>

    fun updateGroupChatUnreadCountWithAtType(localGroupId: String, minusCount: Int, atTypes: Int): Int

    fun getGroupChatsByMuteStatus(
        isMuted: Boolean,
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        chatStatus: Int = 1
    ): List<GroupChat>

    fun getGroupChatsByBlockStatus(
        isBlocked: Boolean,
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        chatStatus: Int = 1
    ): List<GroupChat>

    fun getGroupChatsByForbiddenStatus(
        isForbidden: Boolean,
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        chatStatus: Int = 1
    ): List<GroupChat>

    fun getGroupChatsByGroupIds(
        groupIds: List<String>,
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}"
    ): List<GroupChat>

    fun getAllLocalGroupChatIds(
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        chatStatus: Int = 1
    ): List<String>

    fun getAllGroupIds(
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        chatStatus: Int = 1,
        limit: Int = 1000
    ): List<String>

    /**
     * Declaring the storage library's SQLiteException makes it checked for Java callers. Kotlin
     * callers are not forced to catch it.
     */
    @Throws(SQLiteException::class)
    fun getUnreadCount(
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        isMuted: Boolean = false,
        isBlocked: Boolean = false,
        chatStatus: Int = 1
    ): Int

    fun getGroupChatsWithReadStatus(
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        chatStatus: Int = 1
    ): List<GroupChat>

    fun getGroupChatsWithAt(
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        chatStatus: Int = 1
    ): List<GroupChat>

    fun getTopGroupChats(
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        chatStatus: Int = 1
    ): List<GroupChat>

    fun searchGroupChats(
        searchQuery: String,
        localChatIdPattern: String = "%@${AccountUtils.getUserId()}",
        limit: Int = 50,
        chatStatus: Int = 1
    ): List<GroupChat>

    fun updateReadStoreId(localGroupChatId: String, readStoreId: Int)

    fun updateMaxStoreId(localGroupChatId: String, maxStoreId: Int)

    fun updateMinStoreId(localGroupChatId: String, minStoreId: Int)

    fun updateGroupName(localGroupChatId: String, groupName: String)

    fun updateGroupImage(localGroupChatId: String, groupImage: String)

    fun updateUserNum(localGroupChatId: String, userNum: Int)

    fun updateGroupAnnouncement(localGroupChatId: String, announcement: String)

    /**
     * The updateTime default is evaluated at each call, so omitting it stamps the current device
     * time.
     */
    fun updateGroupInfo(
        localGroupChatId: String,
        groupName: String,
        groupImage: String,
        userNum: Int,
        groupAnnouncement: String,
        groupRole: String,
        updateTime: Long = System.currentTimeMillis()
    )

    fun deleteRemovedGroupChats(chatStatus: Int = 1)

    fun updateGroupReadStatus(localGroupChatId: String, groupReadStatus: String)

    fun deleteGroupChatByLocalId(localGroupChatId: String)

    fun deleteByLocalId(localGroupChatId: String)

    fun getGroupChatsByLocalIds(localGroupChatIds: List<String>): List<GroupChat>

    fun queryAllGroup(accountId: String): List<GroupChat>

    /**
     * 更新群聊信息（从服务器同步）
     */
    fun updateGroupChatFromServer(groupChat: GroupChat) {
        // The incoming object must carry the localGroupChatId. It alone decides between the update
        // and insert branches.
        val existingGroupChat = getGroupChatByLocalId(groupChat.localGroupChatId)
        if (existingGroupChat != null) {
            // 更新群聊信息
            existingGroupChat.apply {
                groupId = groupChat.groupId
                groupName = groupChat.groupName
                groupImage = groupChat.groupImage
                userNum = groupChat.userNum
                groupAnnouncement = groupChat.groupAnnouncement
                groupRole = groupChat.groupRole
                // maxStoreId and lastActivatedAt never move backwards, but lastMsgContent is
                // taken from the server only when its activity is not older than the stored one,
                // so the content belongs to the kept lastActivatedAt.
                maxStoreId = maxOf(groupChat.maxStoreId, maxStoreId)
                // Equal times favour the server: stored 200 with server 200 takes the server
                // content. Server 150 against stored 200 keeps both the stored content and 200.
                if (groupChat.lastActivatedAt >= lastActivatedAt) lastMsgContent = groupChat.lastMsgContent
                lastActivatedAt = maxOf(groupChat.lastActivatedAt, lastActivatedAt)
                // Stamped with the device clock, not with any time from the server object.
                lastUpdatedTimeAt = System.currentTimeMillis()
            }
            update(existingGroupChat)
        } else {
            // A new row is stored exactly as received, with no max merging of store id or activity
            // time.
            insert(groupChat)
        }
    }

}
