/*
 * Declares the storage operations for chat messages: paged and time-ranged reads, unread counts,
 * pending-message lookups, updates by UUID, and deletions by store id or chat. Most members are
 * abstract, and the three with bodies build on the abstract ones. The two filtered group pagers
 * first fetch a page of matching store ids, then use that page's edge as one bound of a store-id
 * range read through getGroupMessagesByStoreIdDesc.
 */
package com.soltarex.chat.datacenter.database

import android.util.ArrayMap
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.database.entity.MsgExtra

interface MessageDao {
    companion object {
        private const val TAG = "MessageDao"
    }

    fun getMsgByStoreIdDesc(localChatId: String, size: Int): List<Message>

    fun getMsgByStoreIdDesc(localChatId: String, lastStoreID: Int, size: Int): List<Message>

    fun getMsgByTimeDesc(localChatId: String, minTime: Long, maxTime: Long): List<Message>

    fun getChatNeedRefreshDateMessages(localChatId: String, cursorTime: Long): List<Message>

    fun getMsgById(id: String?): Message?

    fun getQuoteById(messageId: String): List<Message>

    fun getPendingMessages(): List<Message>

    fun getPendingMessagesUUID(): List<String>

    /**
     * Kotlin overrides cannot change interface defaults, so calls that omit hasRead always use
     * false here, while the unread updaters default to true.
     */
    fun getUnReadCountByLocalChatId(localChatId: String, hasRead: Boolean = false): Int

    fun getUnReadCountByMsgCreateTime(localChatId: String, fromTime: Long): Int

    fun getChatFirstUnreadMsg(localChatId: String, hasRead: Boolean = false): Message?

    fun getMsgByUUID(uuid: String?): Message?

    fun updateUnreadCount(localChatId: String, hasRead: Boolean = true)

    fun updateUnreadCountV2(localChatId: String, hasRead: Boolean = true)

    fun getSpecifiedMsgTypeByLocalChatId(localChatId: String, contentType: Int): List<Message>

    fun delete(minStoreId: Int, localChatId: String)

    fun deleteByLocalChatId(localChatId: String)

    fun deleteByLocalChatIds(localChatIds: List<String>)

    // 过期消息
    fun deleteExpireMsgList(minStoreIdsAndLocalChatIdsMap: ArrayMap<Int, String>) {
        // Keys are minimum store ids, so the map holds one chat per distinct minimum; each entry
        // becomes one delete(minStoreId, localChatId) call, and an empty map deletes nothing.
        minStoreIdsAndLocalChatIdsMap.entries.forEach {
            delete(it.key, it.value)
        }
    }

    fun insert(message: Message)

    fun insert(messages: List<Message>)

    fun update(message: Message)

    fun update(messages: List<Message>)

    fun insertOrReplace(message: Message)

    fun delete(message: Message)

    fun delete(messages: List<com.soltarex.chat.datacenter.database.entity.Message>)

    fun getNewGroupFilteredStoreIds(localGroupChatId: String, cursorStoreId: Int, filter: List<Int>, size: Int): List<Int>

    fun getGroupMessagesByStoreIdDesc(localGroupChatId: String, startStoreId: Int, endStoreId: Int): List<Message>

    // 获取老群 消息
    fun getOldGroupFilteredStoreIds(localGroupChatId: String, cursorStoreId: Int, filter: List<Int>, size: Int): List<Int>

    // 列表时间戳查
    fun getGroupMsgByTimeDesc(localGroupChatId: String, minTime: Long, maxTime: Long): List<Message>

    /**
     * 实现逻辑：先查询过滤后的storeId，再按storeId区间查询消息
     */
    open fun getNewGroupMsgByStoreIdWithFilterDesc(localGroupChatId: String, cursorStoreId: Int, size: Int, filter: List<Int>): List<Message> {
        if (localGroupChatId.isBlank() || size <= 0) {
            return emptyList()
        }
        val storeIdList = getNewGroupFilteredStoreIds(localGroupChatId, cursorStoreId, filter, size)
        // Only a full page fixes the upper bound at its largest id; a short page leaves the range
        // open. E.g. cursor 100, size 3, ids [101,104,107] reads 100..107, while ids [101] reads
        // 100..Int.MAX_VALUE.
        val endId = if (storeIdList.size >= size) storeIdList.maxOrNull() else null
        // The filter only picks the bounds; the range read itself is given no filter.
        return getGroupMessagesByStoreIdDesc(localGroupChatId, cursorStoreId, endId ?: Int.MAX_VALUE)
    }

    /**
     * 获取老群messageList
     * 实现逻辑：先查询过滤后的storeId，再按storeId区间查询消息
     */
    open fun getOldGroupMsgByStoreIdWithFilterDesc(localGroupChatId: String, cursorStoreId: Int, size: Int, filter: List<Int>): List<Message> {
        if (localGroupChatId.isBlank() || size <= 0) {
            return emptyList()
        }
        var maxStoreId = cursorStoreId
        // A cursor of 0 is turned into Int.MAX_VALUE, which serves both for the id lookup and as
        // the range's upper bound.
        if (maxStoreId == 0) {
            maxStoreId = Int.MAX_VALUE
        }
        val storeIdList = getOldGroupFilteredStoreIds(localGroupChatId, maxStoreId, filter, size)
        // A full page sets the lower bound at its smallest id; otherwise the range reaches down to
        // store id 1. E.g. cursor 0, size 2, ids [90,85] reads 85..Int.MAX_VALUE.
        val startId = if (storeIdList.size >= size) storeIdList.minOrNull() else null
        return getGroupMessagesByStoreIdDesc(localGroupChatId, startId ?: 1, maxStoreId)
    }

    fun deleteGroupByLocalGroupChatId(localGroupChatId: String)

    fun getPendingInvalidVideoMessages(localId: String): List<Message>

    fun getLastUnBlankMsg(localId: String, isFrontChain: Boolean = true): Message?

    fun getMsgByStoreIdDescWithOffset(localChatId: String, limit: Int = 1, offset: Int = 0): Message?

    fun updateGroupChatUnreadCount(localGroupChatId: String, hasRead: Boolean = true)

    fun updateMsgContent(uuid: String, content: String)

    fun updateResendMsgStatusAndTs(uuid: String?, time: Long, pushStatus: Int)

    fun makeMsgFailed(localChatId: String, curTm: Long)

    fun updateMsgExtra(uuid: String?, msgExtra: HashMap<String, MsgExtra>?)

    fun updateMsgByUUID(uuid: String?, messageId: String?, pushStatus: Int)

    fun realDeleteMessageByUUid(uuid: String?)

    fun updateMsgByUUID(uuid: String?, messageId: String?, pushStatus: Int, storeId: Int, time: Long)

    fun updateMessageOperationStatus(uuid: String?, newState: Int)

    fun getChatDeleteMsgStoreId(storeIds:List<Int?>,chatId: String):List<Int?>

}
