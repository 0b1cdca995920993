/*
 * Forwards each ChatViewModel state emission to a ChatStateCollector bound to this activity.
 */
package com.soltarex.chat.conversation

suspend fun ChatActivity.initEventCoroutine() {
    chatViewModel.state.collect(ChatStateCollector(this))
}
