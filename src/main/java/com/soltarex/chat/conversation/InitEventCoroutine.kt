package com.soltarex.chat.conversation

import kotlinx.coroutines.flow.FlowCollector

/**
 * 订阅 ViewModel 的状态，消息加载完成后刷新列表。
 */
class InitEventCoroutine(private val activity: GroupChatActivity) {
    suspend fun run() {
        // Suspends for as long as uiState emits; only MessagesLoaded events reach updateMessages,
        // all others are ignored.
        activity.chatViewModel.uiState.collect(InitEventCollector(activity))
    }

    class InitEventCollector(private val activity: GroupChatActivity) : FlowCollector<ConversationEvent> {
        override suspend fun emit(event: ConversationEvent) {
            when (event) {
                is ConversationEvent.MessagesLoaded -> activity.updateMessages(event.messages, event.hasMore)
                else -> {}
            }
        }
    }
}
