/*
 * Keeps recent messages in memory for each conversation, keyed by chat or group id, in front of an
 * optional MessageDao, and writes most changes to both. Most writes are enqueued on the TaskQueue.
 * Reads run on the caller's thread and go to the DAO when the cache has no match. init must run
 * first: it sets the account id that database ids are built from, sets or clears the DAO, and
 * fills the cache. Deletes, saves and status updates also push message state into ChatCache or
 * GroupChatCache so conversation previews stay current.
 */
package com.soltarex.chat.datacenter.message

import android.util.Log
import androidx.collection.LruCache
import app.chat.display.MessageDataUtils
import app.chat.display.MessagePreview
import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.chat.ChatCache
import com.soltarex.chat.datacenter.database.MessageDao
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.soltarex.chat.datacenter.groupchat.GroupChatCache

/**
 * @description 消息缓存，使用LruCache按会话缓存消息内容
 *              当{dao}不为null时，任何更新、插入、删除操作都会对数据库进行更新，{dao}为null时，则只更新缓存
 */
class MessageCache(private val taskQueue : TaskQueue): IMessageData {
  /**
   * Both collaborators are lateinit and must be assigned before init, deleteMessage,
   * insertMessageList, saveMessage or updateMessageStatus. Reading them earlier throws.
   */
  internal lateinit var chatCache: ChatCache

  internal lateinit var groupCache: GroupChatCache

  /**
   * LruCache，Key：chatId或groupId；Value：Key对应的会话的消息列表
   * 缓存的最大会话数
   */
  private val cache by lazy { LruCache<String, ArrayList<Message>>(MESSAGE_CACHE_MAX_SIZE) }

  /** @param dao MessageDao */
  private var dao: MessageDao? = null

  /** @param accountId im Id */
  @Volatile
  private var accountId = ""

  /**
   * MESSAGE_CACHE_MAX_SIZE is the LruCache capacity, counted in entries because sizeOf is not
   * overridden, so it allows 50 conversations. It is also the number of rows loaded per
   * conversation. The 300 limit is used only when clearMessageCache trims a cache that has no DAO.
   */
  companion object {
    /** 每个会话在本地消息缓存的最大值 */
    const val MESSAGE_CACHE_MAX_SIZE = 50
    /** 数据库不可用时每个会话在内存缓存的最大值 */
    const val MESSAGE_CACHE_MAX_SIZE_DB_INVALID = 300
    const val TAG = "ImDataCenter-Message"
  }

  /**
   * 获取本地id = chatId@accountId
   */
  private fun toLocalId(chatId: String): String {
    // Builds the database-side conversation id. For example, chatId "c1" with account "u9" gives
    // "c1@u9". An empty chatId gives an empty id with no account suffix.
    return if (chatId.isNotEmpty()) {
      "$chatId@$accountId"
    } else {
      ""
    }
  }

  /**
   * 从缓存或数据库中获取消息
   */
  private fun getCachedMessage(chatId: String, uuid: String): Message? {
    // Returns the live cached object, so callers that set fields on it change the cache directly.
    // The DAO fallback looks up by uuid alone and is not limited to this chat.
    return cache[chatId]?.find { it.uuid == uuid } ?: dao?.getMsgByUUID(uuid)
  }

  /**
   * 根据chatId或groupId，获得一条前链消息
   */
  private fun getLastUnBlankMessage(chatId: String): Message? {
    // contentType 0 is the blank marker that deleteMessage sets. The DAO is queried only when
    // nothing is cached or no cached message qualifies.
    return cache[chatId]?.sortedByDescending { it.storeId }?.find { it.contentType != 0 && it.isFrontChain }
      ?: dao?.getLastUnBlankMsg(toLocalId(chatId))
  }

  /**
   * 初始化缓存的消息数据，如果缓存中没有，从数据库中拉取
   *
   * @param chatId chatId
   * @param isGroupChat 是否是群聊
   */
  private fun getOrPut(chatId: String = "", isGroupChat: Boolean = false): ArrayList<Message> {
    // The list is put back on a hit as well, which refreshes its LRU position. Without a DAO an
    // empty list is cached, and later messages are appended to that same instance. Callers receive
    // the cached list itself, so their adds land in the cache.
    val cached = cache[chatId]
    return (if (!isGroupChat) {
      cached ?: dao?.getMsgByStoreIdDesc(toLocalId(chatId), MESSAGE_CACHE_MAX_SIZE)?.let { ArrayList(it) }
    } else {
      cached ?: dao?.getOldGroupMsgByStoreIdWithFilterDesc(toLocalId(chatId), 0,
        MESSAGE_CACHE_MAX_SIZE, MessageDataUtils.CONTENT_TYPES_SKIP)?.let { ArrayList(it) }
    } ?: arrayListOf()).also { cache.put(chatId, it) }
  }

  /**
   * Only marks messages that are already cached and does not load the conversation. The group
   * variant below loads it first through getOrPut.
   */
  internal fun updateUnreadStatus(chatId: String) {
    taskQueue.enqueue {
      cache[chatId]?.forEach { if (!it.hasRead) it.hasRead = true }
      dao?.updateUnreadCount(toLocalId(chatId))
    }
  }

  internal fun updateGroupChatUnreadCount(groupId: String) {
    taskQueue.enqueue {
      getOrPut(groupId, true).filter { !it.hasRead }.forEach { it.hasRead = true }
      dao?.updateGroupChatUnreadCount(toLocalId(groupId))
    }
  }

  /**
   * 按storeId降序取消息，CONTENT_TYPES_SKIP中的类型不计入size，计数达到size后不再添加
   */
  fun getFilteredMessages(
    messages: List<Message>?, size: Int): List<Message> {
    // Example with size 2 and storeIds 5 (counted), 4 (skip type), 3 (counted), 2 (counted): 5 and
    // 4 are added with count 1, 3 brings count to 2, and 2 is dropped. The result is [5, 4, 3].
    // Null input gives an empty list, and a negative size never equals count, so every message is
    // returned.
    val tempList = arrayListOf<Message>()

    var count = 0
    messages?.sortedByDescending { it.storeId }?.forEach { msg ->
      if (count != size) {
        if (!MessageDataUtils.CONTENT_TYPES_SKIP.contains(msg.contentType)) count++
        tempList.add(msg)
      }
    }

    return tempList
  }

  /**
   * 裁剪会话的内存缓存，只保留storeId最大的若干条消息
   */
  override fun clearMessageCache(chatId: String, isGroupChat: Boolean) {
    // Replaces the entry with a new list rather than trimming it in place. Anyone still holding
    // the old list writes into a list the cache no longer holds.
    taskQueue.enqueue {
      val maxSize = if (dao == null) MESSAGE_CACHE_MAX_SIZE_DB_INVALID else MESSAGE_CACHE_MAX_SIZE
      cache[chatId]?.let {
        cache.put(chatId, ArrayList(it.sortedByDescending { msg -> msg.storeId }.take(maxSize)))
      }
    }
  }

  /**
   * 删除一条消息：deleteFromDb为true时从内存和数据库中移除，否则替换为空白消息
   */
  override fun deleteMessage(
    chatId: String, isGroupChat: Boolean, uuid: String, msgId: String, deleteFromDb: Boolean
  ) {
    // With deleteFromDb the message is removed by equality from the cache and the database.
    // Otherwise it is blanked in place: contentType 0, marked read, operation status 2, the values
    // getNonEffectiveStoreId treats as not effective. Either way the last visible message is
    // computed afterwards so the preview no longer shows the removed content.
    taskQueue.enqueue {
      val deleteAction: (Message) -> Unit = { message ->
        if (deleteFromDb) {
          cache[chatId]?.remove(message)
          dao?.delete(message)
        } else {
          message.contentType = 0
          message.hasRead = true
          message.messageOperationStatus = 2
          dao?.update(message)
        }
        val lastUnBlankMessage = getLastUnBlankMessage(chatId)
        if (isGroupChat) {
          groupCache.updateLastMsgContent(message, lastUnBlankMessage)
        } else {
          chatCache.updateFrontChain(
            chatId,
            lastUnBlankMessage?.let { MessagePreview.toFrontChain(it).frontChainText } ?: ""
          )
        }
      }
      // A uuid lookup can fall back to the DAO, but a msgId lookup searches only the cached list.
      // When both ids are empty, nothing happens.
      if (uuid.isNotEmpty()) {
        getCachedMessage(chatId, uuid)?.let(deleteAction)
      } else if (msgId.isNotEmpty()) {
        cache[chatId]?.find { it.msgId == msgId }?.let(deleteAction)
      }
    }
  }

  /**
   * 清空会话的缓存和数据库消息
   */
  override fun deleteMessageByChat(chatId: String) {
    taskQueue.enqueue {
      cache.remove(chatId)
      dao?.deleteByLocalChatId(toLocalId(chatId))
    }
  }

  /**
   * Takes ids that are already local and touches only the database, so cached entries remain.
   */
  internal fun deleteMessageByChatIds(localChatIds: List<String>) {
    taskQueue.enqueue {
      dao?.deleteByLocalChatIds(localChatIds)
    }
  }

  /**
   * 清空群聊的缓存和数据库消息
   */
  override fun deleteMessageByGroupChat(groupId: String) {
    taskQueue.enqueue {
      cache.remove(groupId)
      dao?.deleteGroupByLocalGroupChatId(toLocalId(groupId))
    }
  }

  /**
   * 获取chatId对应最久未读的消息，没找到则返回空对象Message()
   * 判断条件：缓存中storeId最小的消息已读时查内存最久未读的消息，否则查db
   */
  override fun getChatFirstUnreadMsg(chatId: String): Message {
    // True only when a cached, non-empty list exists and its lowest-storeId message is read. In
    // that case unread messages are assumed to be cached and memory is searched. Otherwise the DAO
    // is used when present. Memory results skip empty msgIds and are cloned. Never returns null:
    // Message() stands for none found.
    val firstMsgRead = cache[chatId]?.minByOrNull { it.storeId }?.hasRead == true

    return (if (!firstMsgRead && dao != null) {
      dao?.getChatFirstUnreadMsg(toLocalId(chatId))
    } else {
      cache[chatId]?.filter { !it.hasRead && it.msgId != "" }
        ?.minByOrNull { it.createTime }
        ?.clone()
    }) ?: Message()
  }

  /** 内存获取前链类型且时间戳最新的消息，没有则去数据库获取 */
  override fun getLatestFrontChainMessage(chatId: String, isGroupChat: Boolean): Message? =
    cache[chatId]?.filter { it.contentType != 0 && it.isFrontChain }
      ?.maxByOrNull { it.createTime }?.clone()
      ?: dao?.getLastUnBlankMsg(toLocalId(chatId))

  /** 获取本地MessageCache缓存的消息，没有则去数据库找 */
  override fun getMessageByMsgId(chatId: String, msgId: String): Message? {
    // The range is fixed at the starting size, so if the list shrinks during the loop, list[i]
    // throws. runCatching turns that into not found, and the DAO is asked instead.
    var found: Message? = null
    cache[chatId]?.let { list ->
      // 遍历出现异常时视为未找到
      runCatching {
        for (i in 0 until list.size) {
          val item = list[i]
          if (item.msgId == msgId) {
            found = item
            return@runCatching
          }
        }
      }
    }
    // The DAO lookup is by msgId alone, not limited to chatId.
    return found?.clone() ?: dao?.getMsgById(msgId)
  }

  /** 从内存或db中获取指定时间范围内的消息，内存未覆盖该时间范围时查db */
  override fun getMessageByTimeDesc(
    chatId: String, isGroupChat: Boolean, minTime: Long, maxTime: Long
  ): List<Message> {
    // Only cached messages with storeId 0 are considered. Memory is used only when their time span
    // extends past both ends of the request, or when there is no DAO. Example: cached 100..200,
    // request 120..180 uses memory; request 120..250 goes to the DB because 200 <= 250. An empty
    // cache gives 0 and 0, so any request with maxTime of 0 or more goes to the DB.
    val cacheList = cache[chatId]?.filter { it.storeId == 0 }
    val cacheMsgMaxTime = cacheList?.maxByOrNull { it.createTime }?.createTime ?: 0L
    val cacheMsgMinTime = cacheList?.minByOrNull { it.createTime }?.createTime ?: 0L
    val originList =
      if (((cacheMsgMaxTime <= maxTime) || (cacheMsgMinTime >= minTime)) && dao != null) {
        if (isGroupChat) {
          dao?.getGroupMsgByTimeDesc(toLocalId(chatId), minTime, maxTime)
        } else {
          dao?.getMsgByTimeDesc(toLocalId(chatId), minTime, maxTime)
        }
      } else {
        cacheList?.filter { it.storeId == 0 && it.createTime in minTime..maxTime }
      } ?: return emptyList()

    return originList.map { it.clone() }
  }

  /** 从本地缓存消息或db中获取一条指定uuid的消息 */
  override fun getMessageByUuid(chatId: String, uuid: String): Message? {
    // Same guarded scan as getMessageByMsgId, matching on uuid. The DAO fallback is by uuid alone.
    var found: Message? = null
    cache[chatId]?.let { list ->
      // 遍历出现异常时视为未找到
      runCatching {
        for (i in 0 until list.size) {
          val item = list[i]
          if (item.uuid == uuid) {
            found = item
            return@runCatching
          }
        }
      }
    }
    return found?.clone() ?: dao?.getMsgByUUID(uuid)
  }

  /** 获取storeIds中已被删除或为空白消息的storeId */
  override fun getNonEffectiveStoreId(storeIds: List<Int>, chatId: String, isGroup: Boolean): List<Int> {
    // The local copy lets the non-null branch use dao without null checks.
    val dao = this.dao
    if (dao == null) {
      if (cache[chatId] == null) return emptyList()
      val result = ArrayList<Int>()
      // Without a DAO, storeIds missing from the cache are not reported. Example: [7, 8] with 7
      // cached as blank and 8 absent gives [7].
      for (storeId in storeIds) {
        cache[chatId]?.let { list ->
          var found: Message? = null
          // 遍历出现异常时视为未找到
          runCatching {
            for (i in 0 until list.size) {
              val item = list[i]
              if (item.storeId == storeId) {
                found = item
                return@runCatching
              }
            }
          }
          found?.let {
            if (it.contentType == 0 || it.messageOperationStatus == 2) {
              result.add(storeId)
            }
          }
        }
      }
      return result
    }
    return dao.getChatDeleteMsgStoreId(storeIds, toLocalId(chatId))?.filterNotNull() ?: emptyList()
  }

  /** 获取引用了msgId的消息列表 */
  override fun getQuoteMessageListById(chatId: String, msgId: String): List<Message> {
    val dao = this.dao
    // Memory matches on refId within this chat. The DAO query is by msgId only.
    val list = if (dao == null) {
      cache[chatId]?.filter { it.refId == msgId }?.map { it.clone() }
    } else {
      dao.getQuoteById(msgId)
    }
    return list ?: emptyList()
  }

  /**
   * Runs on the caller's thread, not the queue. accountId is set first because every toLocalId
   * call reads it. With no DAO, the method returns before filling the cache.
   */
  override fun init(userId: String, messageDao: MessageDao?) {
    accountId = userId
    this.dao = messageDao
    if (messageDao == null) {
      return
    }
    val recentlyChatList = chatCache.getRecentlyChatList()
    // Loads up to 20 recent chats and 10 valid group chats, in the order the caches return them.
    // Both fit within the 50-entry LRU.
    for (chat in if (20 <= recentlyChatList.size) recentlyChatList.subList(0, 20) else recentlyChatList) {
      getOrPut(chat.chatId)
    }
    val allValidGroupChats = groupCache.getAllValidGroupChats()
    for (groupChat in if (10 <= allValidGroupChats.size) allValidGroupChats.subList(0, 10) else allValidGroupChats) {
      getOrPut(groupChat.groupId, true)
    }
    // 查找已缓存会话中仍处于发送中的消息，并更新其发送状态
    for ((key, value) in cache.snapshot()) {
      if (value.isNotEmpty()) {
        dao?.getMsgByTimeDesc(toLocalId(key), value.minOf { it.createTime }, Long.MAX_VALUE)?.forEach { message ->
          if (message.isSending()) {
            // storeId 0 makes updateMessageStatus keep the stored storeId, and passing the same
            // createTime leaves it unchanged.
            updateMessageStatus(key, message.uuid, message.msgId, 1, createTime = message.createTime, storeId = 0L)
          }
        }
      }
    }
  }

  /** 插入消息列表到缓存和数据库中 */
  override fun insertMessageList(msgList: List<Message>) {
    // Group messages are always cached, loading the conversation if needed. Private messages are
    // cached only for cached non-stranger chats, but every message is synced to the conversation
    // caches and inserted into the DB. Each message replaces the entry with the same uuid or is
    // appended, so cached lists are unordered and readers sort them.
    taskQueue.enqueue {
      val allMsgList = ArrayList<Message>()
      val groupMsgList = ArrayList<Message>()
      val chatMsgList = ArrayList<Message>()
      for (message in msgList) {
        allMsgList.add(message)
        if (message.isGroupChat) {
          groupMsgList.add(message)
          getOrPut(message.groupId, true).apply {
            val index = indexOfFirst { it.uuid == message.uuid }
            if (index != -1) this[index] = message else add(message)
          }
        } else {
          val chat = chatCache.getCachedChat(message.chatId)
          if (chat != null && !chat.isStranger) {
            getOrPut(message.chatId, false).apply {
              val index = indexOfFirst { it.uuid == message.uuid }
              if (index != -1) this[index] = message else add(message)
            }
          }
          chatMsgList.add(message)
        }
      }
      if (chatMsgList.isNotEmpty()) {
        chatCache.syncChatListByMsgList(chatMsgList)
      }
      if (groupMsgList.isNotEmpty()) {
        groupCache.syncGroupChatByMsgList(groupMsgList)
      }
      Log.d(TAG, "insertMessageList chatMsgList:${chatMsgList.size} groupMsgList:${groupMsgList.size}")
      dao?.insert(allMsgList)
    }
  }

  /** 插入或更新消息列表到缓存和数据库中 */
  override fun insertOrUpdateMsgList(chatId: String, msgList: List<Message>) {
    // Only conversations already in the cache are updated. The DB receives the full list either
    // way.
    taskQueue.enqueue {
      for (message in msgList) {
        cache[chatId]?.apply {
          val index = indexOfFirst { it.uuid == message.uuid }
          if (index != -1) this[index] = message else add(message)
        }
      }
      dao?.insert(msgList)
    }
  }

  /**
   * 加载本地会话消息
   * lastStoreId == 0 时返回缓存中storeId最大的size条消息；
   * 否则取缓存中storeId在(lastStoreId - size, lastStoreId]之间的消息，缓存数据不可用时查询数据库，并将结果合并到缓存
   */
  override fun loadLocalChatMessage(
    chatId: String,
    lastStoreId: Int,
    size: Int,
    localMinStoreId: Int,
    localMaxStoreId: Int,
  ): List<Message> {
    // getOrPut runs on the caller's thread here and may query the DAO and put into the cache
    // outside the queue. Only messages with a positive storeId are paged.
    val cachedList = getOrPut(chatId)
    val list = cachedList.filter { it.storeId > 0 }.sortedByDescending { it.storeId }
    val temp =
      if (lastStoreId != 0) {
        // Window for lastStoreId 100 and size 20 is storeIds 81..100.
        list.filter {
          it.storeId <= lastStoreId && it.storeId > (lastStoreId - size)
        }.let {
          // When isUselessData rejects the cached window, DB rows are returned at once, and
          // merging them into the cached list by uuid is queued for later. If the DAO is absent or
          // returns null, the cached window is returned.
          if (MessageDataUtils.isUselessData(it, lastStoreId, localMinStoreId, localMaxStoreId, size)) {
            dao?.getMsgByStoreIdDesc(toLocalId(chatId), lastStoreId, size)?.also { values ->
              taskQueue.enqueue {
                values.forEach { msg ->
                  val result = cachedList.indexOfFirst { item -> item.uuid == msg.uuid }
                  if (result != -1) {
                    cachedList[result] = msg
                  } else {
                    cachedList.add(msg)
                  }
                }
              }
            } ?: it
          } else {
            it
          }
        }
      } else {
        // Returns the `size` highest storeIds, or all of them when fewer exist.
        if (size <= list.size) list.subList(0, size) else list
      }

    return temp
  }

  /**
   * Loads the conversation on the queue as a private chat.
   */
  override fun initChat(chatId: String) {
    taskQueue.enqueue {
      getOrPut(chatId)
    }
  }

  override fun loadOfflineMessage(insert: ((List<Message>) -> Unit)?) {
    super.loadOfflineMessage(insert)
  }

  override fun release() {
    super.release()
  }

  /**
   * 消息存储
   */
  override fun saveMessage(message: Message, isNewMessage: Boolean, needSyncChat: Boolean) {
    // Conversation previews are synced before caching. isNewMessage does not affect this path.
    taskQueue.enqueue {
      if (needSyncChat) {
        if (!message.isGroupChat) {
          chatCache.syncChatByMsg(message)
        } else {
          groupCache.syncGroupChatByMsg(message)
        }
      }

      // Caching follows the same rule as insertMessageList: groups always, private chats only when
      // cached and not a stranger.
      if (message.isGroupChat) {
        getOrPut(message.groupId, true).apply {
          val index = indexOfFirst { it.uuid == message.uuid }
          if (index != -1) this[index] = message else add(message)
        }
      } else {
        // 会话已缓存且不是陌生人时才缓存该消息
        chatCache.getCachedChat(message.chatId)?.takeIf { !it.isStranger }?.apply {
          getOrPut(message.chatId).apply {
            val index = indexOfFirst { it.uuid == message.uuid }
            if (index != -1) this[index] = message else add(message)
          }
        }
      }
      dao?.insertOrReplace(message)
    }
  }

  override fun updateMessage(updateMessage: Message) {
    taskQueue.enqueue {
      // The cache key depends on isGroupChat. Only an already-cached list is changed, and only the
      // first uuid match is replaced.
      val key = if (updateMessage.isGroupChat) updateMessage.groupId else updateMessage.chatId
      cache[key]?.let { list ->
        for ((index, msg) in list.withIndex()) {
          if (msg.uuid == updateMessage.uuid) {
            list[index] = updateMessage
            break
          }
        }
      }
      dao?.update(updateMessage)
    }
  }

  /**
   * 直接更新消息内容
   **/
  override fun updateMessageContent(
    isGroupChat: Boolean, chatId: String, uuid: String, content: String
  ) {
    taskQueue.enqueue {
      // Changes the cached object, or a DAO-loaded copy that is then dropped. The DB is written
      // separately by uuid.
      getCachedMessage(chatId, uuid)?.content = content
      dao?.updateMsgContent(uuid, content)
    }
  }
  /**
   * 更新消息extra
   */
  override fun updateMessageExtra(
    chatId: String, uuid: String, msgExtra: HashMap<String, MsgExtra>
  ) {
    taskQueue.enqueue {
      // HashMap.clone is shallow: the cached message gets its own map, but the MsgExtra values are
      // shared. Only cached messages are updated in memory, with no DAO fallback.
      cache[chatId]?.find { it.uuid == uuid }?.extraInfo = msgExtra.clone() as HashMap<String, MsgExtra>
      dao?.updateMsgExtra(uuid, msgExtra)
    }
  }
  /**
   * Cached lists are not loaded. Each message replaces its first uuid match, and the DB updates
   * the whole list.
   */
  override fun updateMessageList(chatId: String, msgList: List<Message>) {
    taskQueue.enqueue {
      for (message in msgList) {
        cache[chatId]?.let { list ->
          for ((index, msg) in list.withIndex()) {
            if (message.uuid == msg.uuid) {
              list[index] = message
              break
            }
          }
        }
      }
      dao?.update(msgList)
    }
  }

  /** 更新消息操作类型*/
  override fun updateMessageOperationStatus(
    chatId: String, isGroupChat: Boolean, uuid: String, newState: Int) {
    // Like updateMessageExtra, memory changes only when the message is cached.
    taskQueue.enqueue {
      cache[chatId]?.find { it.uuid == uuid }?.messageOperationStatus = newState
      dao?.updateMessageOperationStatus(uuid, newState)
    }
  }


  override fun updateMessageStatus(
    chatId: String,
    uuid: String,
    msgId: String,
    pushStatus: Int,
    extra: String,
    createTime: Long,
    storeId: Long,
    function: ((msg: Message) -> Unit)?
  ) {
    // Merge rules: an empty msgId and a storeId of 0 keep the existing values, and any other
    // storeId is narrowed with toInt. createTime keeps the earlier value: existing 1000 with 1200
    // passed stays 1000. When the uuid is neither cached nor in the DB, nothing is written and the
    // callback is not called.
    taskQueue.enqueue {
      getCachedMessage(chatId, uuid)?.let {
        it.msgId = if (msgId.isEmpty()) it.msgId else msgId
        it.pushStatus = pushStatus
        it.storeId = if (storeId != 0L) storeId.toInt() else it.storeId
        it.createTime = createTime.coerceAtMost(it.createTime)
        Log.d("dev", "updateMessageStatus = $uuid + $pushStatus")
        // 缓存处理
        if (!it.isGroupChat) {
          chatCache.syncChatByMsg(it)
        } else {
          groupCache.syncGroupChatByMsg(it)
        }
        dao?.updateMsgByUUID(uuid, it.msgId, it.pushStatus, it.storeId, it.createTime)
        // The callback receives the live cached object, not a clone.
        function?.invoke(it)
      }
    }
  }


}
