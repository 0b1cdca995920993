/*
 * Loads one page of chat history and publishes it to the view model's UI state. run reads the
 * repository from stateHolder, runs loadMessage inside a flow on Dispatchers.IO, and hands each
 * emitted list to LoadMessagesCollector. Upstream failures go to LoadMessagesErrorHandler, which
 * only logs them. The collector converts and reverses the messages, emits MessagesUpdated, may set
 * isLoading and emit the pending message, and then records where the next page starts through
 * updateMaxStoreId.
 */
package com.soltarex.chat.conversation

import app.log.AppLogger
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.chat.display.MsgParser.toMsgUIData
import app.chat.base.loadMessage
import kotlinx.coroutines.flow.flow

/**
 * 加载消息：读取消息并转换为 UI 数据，更新列表状态并记录下一页的起点。
 */
class LoadMessagesCoroutine(
    private val viewModel: ChatViewModel,
    private val loadType: Int,
    private val pageSize: Int,
) {
    suspend fun run() {
        // The state holder's value is the conversation's history repository.
        val repository = viewModel.stateHolder.value
        // catch sits after flowOn, so it sees failures from loadMessage and the IO hop; an
        // exception thrown inside the collector is not caught here and propagates out of run.
        flow { loadMessage(repository, loadType, pageSize) }
            .flowOn(Dispatchers.IO)
            .catch { LoadMessagesErrorHandler()(it) }
            .collect(LoadMessagesCollector(loadType, viewModel))
    }

    class LoadMessagesCollector(
        private val loadType: Int,
        private val viewModel: ChatViewModel,
    ) : FlowCollector<List<Message>> {
        override suspend fun emit(messages: List<Message>) {
            AppLogger.debug("ChatViewModel", "loadMessage size: " + messages.size)
            val uiList = messages.mapNotNull { msg -> toMsgUIData(msg) }
            val msgs = ArrayList(uiList)
            msgs.reverse()
            // A load counts as a refresh when loadType is 0 or repeats viewModel.lastType, so
            // loadType 0 gives true whatever lastType is; the flag is passed on as scrollToBottom.
            val isRefresh = loadType == 0 || loadType == viewModel.lastType
            viewModel.state.value
            viewModel.setState { ChatUiState.MessagesUpdated(msgs, isRefresh) }
            if (isRefresh && viewModel.pendingMessage == null) {
                // 首条消息仍在流式输出或由自己发送且推送状态为 0 时才继续处理
                viewModel.isLoading = if (msgs.isNotEmpty()) {
                    val msg = msgs[0]
                    val ext = msg.extraInfo["pet_status"] as MsgExtra?
                    val isStreaming = ext?.extraStr == "streaming"
                    viewModel.autoScroll && msg.pushStatus == 0 && (isStreaming || msg.isSendByMe())
                } else {
                    false
                }
                if (viewModel.isLoading) viewModel.emitPendingMessage()
            }
            // 下一页从最后一条已入库消息的前一条开始，没有时沿用本次的起点
            viewModel.updateMaxStoreId(msgs.listIterator(msgs.size).let {
                // The scan runs from the end of msgs, so storeIds [120, 0, 105] give 104; an empty
                // list or all-zero storeIds fall back to loadType.
                while (it.hasPrevious()) { val msg = it.previous(); if (msg.storeId > 0) return@let msg.storeId - 1 }
                null
            } ?: loadType)
        }
    }

    class LoadMessagesErrorHandler {
        suspend operator fun invoke(e: Throwable) {
            AppLogger.debug("ChatViewModel", "loadMessage failed: " + e)
        }
    }
}
