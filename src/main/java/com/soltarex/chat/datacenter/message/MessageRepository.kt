/*
 * Fetches offline messages page by page from a remote service, acknowledges each page's ids,
 * merges them into cached Message entities and hands each non-empty batch to the caller.
 * loadOfflineMessage starts at ts 0, and getOfflineMessage asks for the next page with the
 * returned nextTs and count until nextTs is not positive. One lazily resolved service is shared by
 * the fetch and the acknowledgement calls. Subscriptions use an unbound scope, so no lifecycle
 * disposes them.
 */
package com.soltarex.chat.datacenter.message

import app.chat3.ChatUtils
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.model.MessageBean
import com.soltarex.chat.datacenter.model.MsgContentBean
import com.soltarex.chat.datacenter.network.MsgOfflineAckPostBody
import com.soltarex.chat.datacenter.network.MsgServices
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import app.chat.display.MessagePreview
import app.log.AppLogger
import retrofit2.RetrofitHolder
import tasks.ThreadManager

internal class MessageRepository(private val messageCache: MessageCache) : IMessageData {
    companion object {
        /**
         * Calls the callback with the value and throws away its return value.
         */
        @JvmStatic fun dispatchMessageResult(callback: (Any?) -> Any?, value: Any?) { callback(value) }
    }

    private val tag = "MessageRepository"

    /**
     * The callback can run once for each non-empty page, not once for the whole load.
     */
    override fun loadOfflineMessage(function: ((List<Message>) -> Unit)?) {
        getOfflineMessage(function = function)
    }

    /**
     * Resolved on first use by service class and client name, then reused for every page and every
     * acknowledgement.
     */
    private val repo: MsgServices by lazy {
        RetrofitHolder.RetrofitClients.getServiceByName(MsgServices::class.java, "retrofit_for_other_domain") as MsgServices
    }

    /**
     * The limit stays the same across pages, while ts and count come from the previous response.
     */
    private fun getOfflineMessage(ts: Long = 0, count: Int = 0, limit: Int = 500, function: ((List<Message>) -> Unit)?) {
        repo.loadOffline(ts, count, limit)
                .map {
                    val messageBeans = arrayListOf<MessageBean>()
                    val messageIds = arrayListOf<String>()

                    // Sorting by createdAt keeps the beans, and later the callback list, in
                    // ascending time order.
                    it.messages.sortedBy { messageBean -> messageBean.createdAt }.forEach { messageBean ->
                        messageBeans.add(messageBean)
                        messageIds.add(messageBean.id)
                    }
                    if (messageIds.isNotEmpty()) {
                        // The acknowledgement is sent inside map, before the subscriber merges the
                        // page into the cache, and its failure is only logged.
                        offlineAck(messageIds)
                    }
                    // Logs the ts of this request, not the next one.
                    AppLogger.debug(tag, "loadOffline offlineCount ${messageBeans.size} nextTs $ts limit $limit")
                    Triple(it, messageBeans, messageIds)
                }
                .subscribeOn(ThreadManager.newIoCoroutineDispatcher())
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe({ paris ->
                    val messageBeans = paris.second
                    // An empty page skips the insert and the callback, but paging still goes on
                    // below.
                    if (messageBeans.isNotEmpty()) {
                        val messages = arrayListOf<Message>()

                        messageBeans.forEach { messageBeanTemp ->
                            var message = messageCache.getMessageByMsgId(messageBeanTemp.senderId, messageBeanTemp.id)
                            if (message == null) {
                                message = Message()
                            }
                            // Copies when the entity is not yet stored (storeId 0) or its parsed
                            // content has notUnreadCount set. For example, a cached entry with
                            // storeId 5 and notUnreadCount false is dropped from this batch and
                            // left unchanged.
                            if (message.storeId == 0 || MessagePreview.fromJsonOrNew(MsgContentBean::class.java, message.content).notUnreadCount) {
                                ChatUtils.copyBeanToMessage(messageBeanTemp, message)
                            } else {
                                message = null
                            }

                            if (message != null) {
                                messages.add(message)
                            }
                        }

                        // The same list is inserted first and then passed to the callback.
                        messageCache.insertMessageList(messages)
                        function?.invoke(messages)
                    }

                    // 还有下一页时继续拉取
                    val nextTs = paris.first.nextTs
                    // A nextTs of 0 or less stops paging. Each page starts a new asynchronous
                    // subscription, so the call is not nested on the stack.
                    if (nextTs > 0) {
                        getOfflineMessage(nextTs, paris.first.count, limit, function)
                    }
                }) {
                    // An error ends the chain, so no later pages are requested and the callback is
                    // not invoked for this page.
                    AppLogger.error(tag, "getOfflineMessage error = $it")
                }
    }

    private fun offlineAck(list: ArrayList<String>) {
        val tag = this.tag
        AppLogger.debug(tag, "offlineAckV ${list.size}")
        // The result is only logged and has no effect on paging.
        repo.offlineAck(MsgOfflineAckPostBody(list))
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe( { AppLogger.debug(tag, "offlineAck success") }) { AppLogger.error(tag, "offlineAck error = $it") }
    }

}
