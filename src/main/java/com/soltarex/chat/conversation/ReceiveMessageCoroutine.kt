/*
 * Applies one bus message to chat state. Own messages are shown, then either a new placeholder
 * (autoScroll chats) or undimming follows. Other messages wait while loading, replace the
 * placeholder, and are shown. A streaming message then adds a placeholder and keeps the input
 * dimmed.
 */
package com.soltarex.chat.conversation

import com.soltarex.chat.datacenter.database.entity.Message
import kotlinx.coroutines.delay
import app.account.AccountUtils
import app.chat.display.MsgParser

/**
 * 聊天时的消息协程
 */
suspend fun ChatViewModel.onMessageReceived(message: Message, isSentByMe: Boolean) {
    // 自己发送的消息
    if (message.senderId == AccountUtils.getUserId()) {
        MsgParser.toMsgUIData(message)
            ?.let {
                setState { ChatUiState.MessagesUpdated(listOf(it), true) }
            }
        if (autoScroll && message.isSent()) {
            emitPendingMessage()
            return
        }
        setState {
            ChatUiState.InputBoxDim(false)
        }
        this.isLoading = false
        return
    }

    if (this.isLoading) {
        delay(1200)
    }

    // 移除待处理的占位消息
    pendingMessage?.let {
        setState {
            ChatUiState.RemoveFirstMessage(it.uuid)
        }
        pendingMessage = null
    }

    // 显示新消息
    MsgParser.toMsgUIData(message)?.let { data ->
        setState { ChatUiState.MessagesUpdated(listOf(data), true) }
    }

    if (isSentByMe) {
        emitPendingMessage()
    }
    setState { ChatUiState.InputBoxDim(isSentByMe) }
    // Stays true while a reply streams, so the next incoming message waits 1200 first.
    this.isLoading = isSentByMe
}
