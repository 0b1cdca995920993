package com.soltarex.chat.conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * 订阅 ViewModel 的状态，消息加载完成后刷新列表。
 */
class InitEventCoroutine(private val activity: GroupChatActivity) {
    suspend fun run() {
        // Suspends for as long as state emits; only MessagesUpdated states reach updateMessages,
        // all others are ignored.
        activity.chatViewModel.state.collect(InitEventCollector(activity))
    }

    class InitEventCollector(private val activity: GroupChatActivity) : FlowCollector<ChatUiState> {
        override suspend fun emit(event: ChatUiState) {
            when (event) {
                is ChatUiState.MessagesUpdated -> activity.updateMessages(event.list, event.scrollToBottom)
                else -> {}
            }
        }
    }
}
