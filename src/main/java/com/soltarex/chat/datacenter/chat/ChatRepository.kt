/*
 * Downloads the chat list from the server page by page and merges each page into the local
 * ChatCache. It also sends block, mute, top, delete and user-info requests to MsgServices and
 * copies each result into the cache. The refresh runs from updateLocalChats through loadChatByPage
 * and loadChatsWithPagination, with nextChatsPage chaining the next request; each page is handed
 * to processChatsBean, which does its merging on the TaskQueue. Cache writes only happen after
 * setCache has supplied a ChatCache. Many of the IChatData overrides just call super.
 */
package com.soltarex.chat.datacenter.chat

import retrofit2.RetrofitHolder.RetrofitClients
import app.album.select.CaptureLambda
import com.google.gson.reflect.TypeToken
import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.ChatDao
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.network.ChatCommonBean
import com.soltarex.chat.datacenter.network.ChatTopPostBody
import com.soltarex.chat.datacenter.network.MsgServices
import com.soltarex.chat.datacenter.network.UserInfosPostBody
import com.soltarex.chat.messagepage.model.ChatBean
import com.soltarex.chat.messagepage.model.ChatsBean
import com.soltarex.entitys.chat.MsgUserBean
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import app.util4.GsonProvider
import app.log.AppLogger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import tasks.ThreadManager
import rx.ViewClickUtils

class ChatRepository(private val taskQueue: TaskQueue) : IChatData {
    companion object {
        /**
         * Each of these six helpers only invokes the given callback with the value; the callback's
         * return value is dropped.
         */
        @JvmStatic fun dispatchToCallback(callback: (Any?) -> Any?, value: Any?) { callback(value) }
        @JvmStatic fun forwardToCallback(callback: (Any?) -> Any?, value: Any?) { callback(value) }
        @JvmStatic fun notifyLoadChatByPageResult(callback: (Any?) -> Any?, value: Any?) { callback(value) }
        @JvmStatic fun notifyFetchChatInfoResult(callback: (Any?) -> Any?, value: Any?) { callback(value) }
        @JvmStatic fun notifyDeleteChatResult(callback: (Any?) -> Any?, value: Any?) { callback(value) }
        @JvmStatic fun notifyFetchChatInfoCallback(callback: (Any?) -> Any?, value: Any?) { callback(value) }
    }
    // 使用 lazy 初始化 repo，避免早期初始化
    private val repo: MsgServices by lazy {
        // Looked up by name the first time repo is used, then cast, so a wrong service type fails
        // on that first network call rather than at construction.
        RetrofitClients.getServiceByName(MsgServices::class.java, "retrofit_for_other_domain") as MsgServices
    }
    /**
     * Null until setCache is called; every cache write below uses ?. and is silently skipped while
     * it is null.
     */
    private var chatCache : ChatCache? = null


    /**
     * Sent as the page size of every loadChats request.
     */
    private val pageSize = 300

    /**
     * Shared across the whole recursive page chain of one refresh, and counts the requests made so
     * far.
     */
    @Volatile
    private var requestCount = 0
    //请求次数达到requestCountThreshold后不再继续请求下一页
    private val requestCountThreshold = 100
    val TAG = "ImDataCenter-ChatRepo"

    private fun loadChatByPage(
        pageProcessFunc: ((ChatBean, Chat) -> Unit)
    ): Observable<Boolean> {
        // The subject is returned after the upstream chain has already been subscribed, so items
        // emitted before the caller subscribes are not replayed; it emits true once per downloaded
        // page.
        val returnObservable = PublishSubject.create<Boolean>()
        // Reset here so each refresh gets its own budget of requestCountThreshold page requests.
        requestCount = 0
        loadChatsWithPagination(
            requestTime = System.currentTimeMillis(),
            pageProcessFunc = pageProcessFunc
        )
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe(
                { chatsBean ->
                    returnObservable.onNext(true)
                },
                { error ->
                    returnObservable.onError(error)
                },
                {
                    // Completion is forwarded only after the last chained page has finished.
                    returnObservable.onComplete()
                }
            )
        return returnObservable
    }

    /**
     * nextTs of -1 is what the first request of a refresh sends; later calls pass the server's
     * nextTS.
     */
    private fun loadChatsWithPagination(
        nextTs: Long = -1L,
        requestTime: Long,
        pageProcessFunc: ((ChatBean, Chat) -> Unit)
    ): Observable<ChatsBean> {
        // The counter is raised before each page request and is held by this repository instance,
        // and is reset to 0 at the start of each call to updateLocalChats.
        requestCount++
        return repo.loadChats(pageSize, nextTs)
            .doOnNext { chatsBean ->
                processChatsBean(pageProcessFunc, chatsBean.chats)
            }.concatMap { chatsBean ->
                nextChatsPage(requestTime, pageProcessFunc, chatsBean)
            }
    }
    private fun nextChatsPage(
        requestTime: Long,
        pageProcessFunc: (ChatBean, Chat) -> Unit,
        chatsBean: ChatsBean
    ): Observable<ChatsBean> {
        // Continues only while the server returns a positive nextTS and the budget is left. For
        // example, after the 100th request requestCount is 100, 100 < 100 is false, and paging
        // stops, so one refresh covers at most 100 × 300 = 30,000 chats.
        return if(chatsBean.nextTS > 0 && requestCount < requestCountThreshold){
            // concatWith subscribes to the next request only after this page has been emitted, so
            // pages are fetched one at a time and in order.
            Observable.just(chatsBean).concatWith(loadChatsWithPagination(chatsBean.nextTS,requestTime,pageProcessFunc))
        }else{
            Observable.just(chatsBean)
        }
    }
    private fun processChatsBean(
        pageProcessFunc: ((ChatBean, Chat) -> Unit)?,
        chatsList: ArrayList<ChatBean>
    ) {
        // The merge is queued on the TaskQueue rather than run on the network callback thread, so
        // it may finish after the page's true has already been emitted.
        taskQueue.enqueue {
            AppLogger.debug(TAG, "processChatsBean, size: ${chatsList.size}")
            val chatUpdatedByCurrentPage: MutableList<Chat> = mutableListOf<Chat>()
            chatsList.forEach { chatBean ->
                var localChat: Chat? = chatCache?.getCachedChat(chatBean.chatUserId)
                // A chat missing from the cache is replaced by a fresh Chat object that gets
                // filled from the server data.
                localChat = if (localChat == null) Chat() else localChat

                // The callback sees the cached state before toChat writes the server values into
                // it.
                pageProcessFunc?.invoke(chatBean, localChat)
                // Only chats with a non-empty chatId are tested for being unchanged; an unchanged
                // one is skipped and not written back.
                if (localChat.chatId.length > 0) {
                    //如果存在，判断最新消息和聊天的状态是否一致
                    if (chatSame(localChat, chatBean)) {
                        return@forEach
                    }
                }
                // The return value is ignored; the object added below is the same localChat
                // instance.
                chatBean.toChat(localChat)
                if (localChat.nickname.isEmpty() || localChat.avatar.isEmpty()) {
                    AppLogger.debug(TAG, "processChatsBean add chat: \$${localChat.chatId} to update user id list")
                }
                chatUpdatedByCurrentPage.add(localChat)
            }
            // Pages where nothing changed cause no cache write; otherwise the whole page goes in
            // as one batch.
            if (chatUpdatedByCurrentPage.isNotEmpty()) {
                chatCache?.updateChatList(chatUpdatedByCurrentPage)
            }
        }

    }

    private fun chatSame(localChat: Chat, chatBean: ChatBean): Boolean {
        // Equal only if the server's maxStoreId is not newer and the status matches. For example,
        // server 12 against local 10 gives false, and the chat is rewritten.
        return if (chatBean.maxStoreId <= localChat.maxStoreId && chatBean.chatStatus == localChat.chatStatus) {
            val info = chatBean.info
            // If info is null, info?.isOfficial is null and never equals the Boolean on the right,
            // so such a chat is always treated as changed.
            info?.isTop == localChat.isTop
                    && info?.isMuted == localChat.mute
                    && info?.isBlocked == localChat.isBlocked
                    && info?.nickname == localChat.nickname
                    && info?.avatar == localChat.avatar
                    && info?.isOfficial == (localChat.type == "official")
                    && info?.accountType == localChat.accountType
        } else false
    }

    override fun blockChat(
        chatId: String,
        shouldBlock: Boolean,
        onSuccess: (() -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ) {
        val blockChatObservable = if(shouldBlock){
            repo.blockUser(chatId, "2")
        }else{
            repo.unblockUser(chatId)
        }
        // Runs on a new IO executor with an UNBOUND scope, so the request is not cancelled when
        // the caller's lifecycle ends.
        ViewClickUtils.subscribeAutoDisposeWithError(
            blockChatObservable.subscribeOn(
                ThreadManager.newIoExecutorService()
            ),
            ScopeProvider.UNBOUND,
            {
                // The cache changes only after the server call succeeds; on failure the cache
                // keeps its old block state.
                chatCache?.blockChat(chatId, shouldBlock)
                onSuccess?.invoke()
            },
            { err ->
                onFailed?.invoke(err)
                AppLogger.error(TAG, err)
            }
        )
    }

    override fun clearChat(chatId: String) {
        // This and the other overrides that only call super keep IChatData's default behaviour.
        super.clearChat(chatId)
    }

    override fun clearUnReadChat(chatId: String) {
        super.clearUnReadChat(chatId)
    }

    override fun deleteChat(chat: Chat, scopeProvider: ScopeProvider) {
        // Fire-and-forget: success is ignored and a failure is only logged.
        repo.deleteChat(chat.maxStoreId, chat.chatId, 1, "")
            .subscribeOn(ThreadManager.newIoExecutorService())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                {
                },
                {
                    AppLogger.error(TAG, it)
                }
            )
        // The local delete runs right after the request is subscribed, without waiting for the
        // server, so it stays deleted locally even if the request fails.
        chatCache?.deleteChat(chat,scopeProvider)
    }

    override fun deleteRemovedChats() {
        super.deleteRemovedChats()
    }

    override fun fetchChatInfo(
        chatId: String,
        onChatInfoLoad: ((MsgUserBean) -> Unit)?,
        onFailed: ((String) -> Unit)?,
        scopeProvider: ScopeProvider
    ) {
        repo.loadChatInfo(chatId)
            .subscribeOn(ThreadManager.newIoExecutorService())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(
                {
                    // The caller is notified before the cache is updated with the same user data.
                    onChatInfoLoad?.invoke(it)
                    chatCache?.updateUserInfo(
                        it.id,
                        it.nickname,
                        it.userName,
                        it.avatar,
                        it.isMuted,
                        it.isBlocked,
                        it.isTop,
                        it.maxStoreId,
                        it.accountType
                    )
                },
                { CaptureLambda(2, this, onFailed).invoke(it) }
            )
    }

    /**
     * 请求用户数据，userIds 大于100个，分批次请求
     */
    internal fun fetchChatInfoList( userIds : List<String>) {
        // Splits into batches of at most 100 and recurses on the rest. For example, 250 ids give
        // requests of 100, then 100, then 50; each batch starts without waiting for the earlier
        // responses, so results can reach the cache in any order.
        AppLogger.debug(TAG, "updateChatUserInfos ${userIds.size} ")
        if (userIds.isEmpty()) {
            return
        }
        //一次批量请求最多100个
        fun fetchChatInfoListRequest(body: UserInfosPostBody) {
            repo.loadChatsInfo(body)
                .subscribeOn(ThreadManager.newIoExecutorService())
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(
                    {
                        // An empty response leaves the cache untouched.
                        if (it.isEmpty()) {
                            return@subscribe
                        }
                        chatCache?.updateChatListByUserInfo(it)
                    },
                    {
                        AppLogger.error(TAG, "fetchChatInfoList error = $it")
                    }
                )
        }
        val maxLimitOfRequest = 100

        if (userIds.size <= maxLimitOfRequest) {
            fetchChatInfoListRequest(UserInfosPostBody(userIds))
        } else {
            val first100ChatIds = userIds.subList(0, maxLimitOfRequest)
            first100ChatIds.takeIf { it.isNotEmpty() }?.let {
                fetchChatInfoListRequest(UserInfosPostBody(first100ChatIds))
            }
            val leftUserIds = mutableListOf<String>()
            // The remaining ids are copied into a new list instead of passing a subList view on to
            // the recursive call.
            leftUserIds.addAll(userIds.subList(maxLimitOfRequest, userIds.size))
            fetchChatInfoList(leftUserIds)
        }
    }

    override fun getAllUnreadChatCount(): Int {
        return super.getAllUnreadChatCount()
    }
    override fun getChatList(): List<Chat>{
        return super.getChatList()
    }
    override fun getChat(id: String): Chat? {
        return super.getChat(id)
    }

    override fun getLatestChat(): Chat? {
        return super.getLatestChat()
    }

    override fun getRecentlyChatList(): List<Chat> {
        return super.getRecentlyChatList()
    }

    override fun getChatListByIds(ids: List<String>): List<Chat> {
        return super.getChatListByIds(ids)
    }

    override fun getUnreadCountById(id: String): Int {
        return super.getUnreadCountById(id)
    }

    override fun getChatStatus(id: String): Int {
        return super.getChatStatus(id)
    }

    override fun init(id: String, dao: ChatDao?) {
        super.init(id, dao)
    }

    override fun insertOrUpdate(chat: Chat, viceChatList: Boolean) {
        super.insertOrUpdate(chat, viceChatList)
    }

    override fun muteChat(
        chatId: String,
        shouldMute: Boolean,
        onSuccess: (() -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ) {
        // Both branches call the same endpoint; only the flag 1 or 0 differs.
        val muteChatObservable = if(shouldMute){
            repo.mutedChat(chatId,1)
        }else{
            repo.mutedChat(chatId,0)
        }
        ViewClickUtils.subscribeAutoDisposeWithError(
            muteChatObservable.subscribeOn(
                ThreadManager.newIoExecutorService()
            ),
            ScopeProvider.UNBOUND,
            {
                // As with blocking, the cache is updated only after the server accepts the change.
                chatCache?.muteChat(chatId, shouldMute)
                onSuccess?.invoke()
            },
            { err ->
                onFailed?.invoke(err)
                AppLogger.error(TAG, err)
            }
        )
    }

    override fun release() {
        super.release()
    }

    /**
     * Must be called before updateLocalChats or any action whose result should reach the cache.
     */
    internal fun setCache(cache: ChatCache) {
        chatCache = cache
    }

    override fun subscribeDataChange(observer: (Chat) -> Unit) {
        super.subscribeDataChange(observer)
    }

    override fun subscribeDataListChange(observer: () -> Unit) {
        super.subscribeDataListChange(observer)
    }

    override fun subscribeStrangerChanged(): Observable<List<Chat>> {
        return super.subscribeStrangerChanged()
    }

    override fun syncChatByMsg(msg: Message) {
        super.syncChatByMsg(msg)
    }
    override fun topChat(
        chatId: String,
        shouldTop: Boolean,
        onSuccess: (() -> Unit)?,
        onFailed: ((String?) -> Unit)?
    ) {
        ViewClickUtils.subscribeAutoDisposeWithError(
            repo.topChat(
                ChatTopPostBody(
                    chatId,
                    if (shouldTop) 1 else 0
                )
            )
                .subscribeOn(ThreadManager.newIoExecutorService()),
            ScopeProvider.UNBOUND,
            {
                // The response body is parsed from JSON; a request that succeeds over the network
                // can still fail through its errorCode.
                val topResult: ChatCommonBean = GsonProvider.getGson().fromJson(it,
                    object : TypeToken<ChatCommonBean?>() {}.type)
                // Only errorCode 0 counts as success; any other code sends the server's msg to
                // onFailed and leaves the cache unchanged.
                if (topResult.errorCode == 0) {
                    chatCache?.topChat(chatId, shouldTop)
                    onSuccess?.invoke()
                } else {
                    onFailed?.invoke(topResult.msg)
                }

            },
            {
                // Transport errors pass the exception message, which may be null, hence the
                // nullable String in onFailed.
                onFailed?.invoke(it.message)
                AppLogger.error(TAG, it)
            })
    }
    override fun updateChatExtraInfo(chatId: String, filePath: String?, fileName: String?) {
        super.updateChatExtraInfo(chatId, filePath, fileName)
    }

    override fun updateDraft(chatId: String, draft: String, updateTime: Long, draftQuote: String, draftList: String) {
        super.updateDraft(chatId, draft, updateTime, draftQuote, draftList)
    }

    override fun updateFrontChain(chatId: String, frontchain: String) {
        super.updateFrontChain(chatId, frontchain)
    }
    override fun updateLocalChats(pageProcessFunc: ((ChatBean, Chat) -> Unit)?): Observable<Boolean> {
        // A null callback becomes a no-op, so pages are still merged into the cache when the
        // caller passes nothing.
        return loadChatByPage(pageProcessFunc ?: { _, _ -> })
    }
}
