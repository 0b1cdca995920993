/*
 * Holds one user's IM data layer: the single chats, group chats, chat sets, messages and group
 * users, plus the message database and the badge tree, and republishes their changes on one
 * stream. Each data object is built on first read, and that first read calls init with the current
 * account's user id. init enqueues one task on a background TaskQueue that subscribes to the
 * sources, opens the database and initialises every source in a fixed order. release resets the
 * flags and swaps in fresh data objects on the same queue, so init must run again before the new
 * objects are subscribed or loaded.
 */
package com.soltarex.chat.datacenter

import app.chat.share.RecentChatsManager
import app.account.AccountUtils
import android.os.SystemClock
import badge.BadgeTreeManager
import com.soltarex.chat.datacenter.badge.ChatBadgeManager
import com.soltarex.chat.datacenter.chat.IChatData
import com.soltarex.chat.datacenter.chatset.IChatSetData
import com.soltarex.chat.datacenter.database.MsgDataBase
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.CommonChat
import com.soltarex.chat.datacenter.groupchat.IGroupChat
import com.soltarex.chat.datacenter.message.IMessageData
import com.soltarex.chat.datacenter.user.IGroupUserData
import com.soltarex.chat.messagepage.model.ChatBean
import com.soltarex.chat.messagepage.model.GroupChatBean
import com.uber.autodispose.ScopeProvider
import app.chat.display.LockedLazy
import app.log.AppLogger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.uber.autodispose.AutoDispose

class ImDataCenter {

    companion object {

        /**
         * Change kind whose list holds only the item or items that changed.
         */
        const val DATA_CHANGE_LOCAL = 1

        /**
         * Change kind whose list is the whole merged snapshot from getAllChatList, or an empty
         * list when release is called.
         */
        const val DATA_CHANGE_ALL = 2

        const val TAG = "ImDataCenter"
        @JvmStatic fun create() = ImDataCenter()
        /**
         * Logs the error and hands back Unit typed as Any, so it can stand where a value is
         * expected.
         */
        @JvmStatic fun logInitError(it: Throwable): Any { AppLogger.error(TAG, "error = $it"); return Unit }

        val INSTANCE: ImDataCenter by lazy {

            ImDataCenter()

        }

    }

    /**
     * On first read this block first calls init if needed, so reading any of these five properties
     * starts the data layer for the signed-in user; release later replaces the value directly
     * through the private setter, which does not call init.
     */
    var chatData: IChatData by LockedLazy {

        if (!initialized) {
            init(AccountUtils.getUserId(), "chatData")
        }

        dataFactory.createChatData()
    }
        private set

    var groupData: IGroupChat by LockedLazy {

        if (!initialized) {
            init(AccountUtils.getUserId(), "groupData")
        }

        dataFactory.createGroupData()
    }
        private set

    var groupUserData: IGroupUserData by LockedLazy {

        if (!initialized) {
            init(AccountUtils.getUserId(), "groupUserData")
        }

        dataFactory.createGroupUserData()
    }
        private set

    var chatSetData: IChatSetData by LockedLazy {

        if (!initialized) {
            init(AccountUtils.getUserId(), "chatSetData")
        }

        dataFactory.createChatSetData()
    }
        private set

    var messageData: IMessageData by LockedLazy {

        if (!initialized) {
            init(AccountUtils.getUserId(), "messageData")
        }

        dataFactory.createMessageData()
    }
        private set

    /**
     * Stays null until the init task runs, and also when the factory cannot create a database;
     * callers of getDataBase must handle null.
     */
    private var msgDataBase: MsgDataBase? = null

    private val taskQueue by lazy {

        TaskQueue()

    }

    private val dataFactory by lazy {

        DefaultDataFactory(taskQueue)

    }

    /**
     * Set only after chat, chat set and group data are initialised; volatile so threads other than
     * the queue thread see the change.
     */
    @Volatile
    private var dataReady = false

    /**
     * Set at the start of init, before the queued work has run, so true means init has started and
     * not that the data is loaded.
     */
    @Volatile
    private var initialized = false

    internal val imBadgeTree: ChatBadgeManager by lazy {

        ChatBadgeManager.instance

    }

    val badgeTree: BadgeTreeManager
        get() = imBadgeTree

    fun getChatBadge(): Int {

        // Gives 0 when the badge tree has no chat node yet.
        return imBadgeTree.getChatNode()?.count ?: 0

    }

    fun enqueue(postFrontOfQueue: Boolean = false, task: () -> Unit) {

        taskQueue.enqueue(postFrontOfQueue, task = task)

    }

    fun getDataBase(): MsgDataBase? {

        return msgDataBase

    }

    /**
     * Each event pairs DATA_CHANGE_LOCAL or DATA_CHANGE_ALL with its chat list; events come from
     * the queue thread or from the caller's thread.
     */
    val dataChangedObservable: PublishSubject<Pair<Int, List<CommonChat>?>> =
        PublishSubject.create()

    fun updateChatsByServer(
        next: ((ChatBean, Chat) -> Unit)? = null,
        next2: ((List<GroupChatBean>) -> Unit)? = null
    ): Observable<Boolean> {

        // Merges the single-chat and group-chat refreshes into one stream, so a subscriber gets
        // one Boolean from each source in whatever order they finish.
        return this.chatData.updateLocalChats(next).mergeWith(groupData.updateLocalGroupChats(next2))

    }

    /**
     * Synchronized together with the initialized check, so concurrent first reads start the queued
     * setup only once.
     */
    @Synchronized
    fun init(userId: String, source: String) {

        // Returns without setting initialized, so the next property read or init call tries again.
        if (userId.isEmpty()) {

            AppLogger.error(TAG, "userId is empty")

            return

        }

        if (this.initialized) {

            return

        }

        AppLogger.debug(TAG, "init source = $source")

        // 启动初始化任务
        val start = SystemClock.uptimeMillis()

        this.initialized = true

        // The recent chats offered as share targets are synced once the user's IM starts (nothing
        // else in the tree starts RecentChatsManager's cold-start scene).
        RecentChatsManager.onSceneTriggered(RecentChatsManager.TriggerScene.COLD_START)

        // The listeners are added before the sources are initialised, so any change raised while
        // they load is already published.
        this.taskQueue.enqueue {

            // 订阅各数据源的变化，数据变化时通知 ImDataCenter 对外发布最新数据
            this.chatData.subscribeDataChange {

                this.dataChangedObservable.onNext(DATA_CHANGE_LOCAL to listOf(it))

            }

            this.chatData.subscribeDataListChange {

                this.dataChangedObservable.onNext(DATA_CHANGE_ALL to this.getAllChatList())

            }

            this.groupData.subscribeDataChange {

                this.dataChangedObservable.onNext(DATA_CHANGE_LOCAL to listOf(it))

            }

            this.groupData.subscribeDataListChange {

                this.dataChangedObservable.onNext(DATA_CHANGE_ALL to this.getAllChatList())

            }

            this.chatSetData.subscribeDataChange {

                this.dataChangedObservable.onNext(DATA_CHANGE_LOCAL to listOf(it))

            }

            this.chatSetData.subscribeDataListChange {

                this.dataChangedObservable.onNext(DATA_CHANGE_ALL to this.getAllChatList())

            }

            // 初始化数据库
            val dataBase = msgDataBase ?: dataFactory.createDataBase()

            msgDataBase = dataBase

            // 如果数据库初始化失败，就通过服务端拉取数据
            if (dataBase == null) {

                this.updateChatsByServer().`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND)).subscribe({

                    AppLogger.debug(TAG, "db failed then call server")

                }, {

                    AppLogger.error(TAG, "error = $it")

                })

            }

            this.chatData.init(userId, msgDataBase?.chatDataCacheDao())

            this.chatSetData.init(userId, msgDataBase?.chatSetDataCacheDao())

            this.groupData.init(msgDataBase?.groupChatDao(), userId)

            // 数据源初始化完成
            this.dataReady = true

            // 通知外部当前已经可以读取到完整快照
            this.dataChangedObservable.onNext(DATA_CHANGE_ALL to this.getAllChatList())

            // 初始化完成后再初始化徽标树
            this.initBadgeTree()

            // 初始化消息表
            this.messageData.init(userId, msgDataBase?.messageDataCacheDao())

            // 初始化群用户表
            this.groupUserData.init(userId, msgDataBase?.userDao())

        }

    }

    fun notifyDataChanged() {

        // Posted at the front of the queue, so the snapshot is built on the queue thread ahead of
        // tasks already waiting.
        this.taskQueue.enqueue(true){
            this.dataChangedObservable.onNext(DATA_CHANGE_ALL to this.getAllChatList())
        }

    }

    fun notifyItemChanged(commonChat: CommonChat) {

        AppLogger.debug(TAG, "data change local")
        // Emitted at once on the caller's thread, not through the queue.
        this.dataChangedObservable.onNext(DATA_CHANGE_LOCAL to listOf(commonChat))

    }

    fun release() {

        // 第一步：立即发出通知
        this.dataChangedObservable.onNext(DATA_CHANGE_ALL to emptyList())

        // 第二步：入队释放任务
        this.taskQueue.enqueue(true) {

            AppLogger.debug(TAG, "released")

            // 标记为不可用
            this.initialized = false

            this.dataReady = false

            // 释放旧的数据层资源
            this.chatData.release()

            this.messageData.release()

            this.groupData.release()

            // 重建数据层
            DefaultDataFactory(this.taskQueue).run {

                this@ImDataCenter.chatData = createChatData()

                this@ImDataCenter.messageData = createMessageData()

                this@ImDataCenter.groupData = createGroupData()

                this@ImDataCenter.chatSetData = createChatSetData()

                this@ImDataCenter.groupUserData = createGroupUserData()

            }

            // 释放徽标树
            this.imBadgeTree.release()

        }

    }

    fun releaseResource() {

        this.msgDataBase?.close()

    }

    fun isDataReady(): Boolean {

        return this.dataReady

    }

    fun isInitialized(): Boolean {

        return this.initialized

    }

    fun getAllChatList(): List<CommonChat> {

        // Single chats come first, then group chats, then chat sets; nothing is sorted or
        // de-duplicated.
        val allList = mutableListOf<CommonChat>()

        allList.addAll(chatData.getChatList())

        allList.addAll(groupData.getAllGroupChats())

        allList.addAll(chatSetData.getChatSetList())

        return allList
    }

    private fun initBadgeTree() {

        this.imBadgeTree.init()

    }

    interface DataFactory {
        fun createDataBase(): MsgDataBase?
        fun createChatData(): IChatData
        fun createMessageData(): IMessageData
        fun createChatSetData(): IChatSetData
        fun createGroupData(): IGroupChat
        fun createGroupUserData(): IGroupUserData
    }

}
