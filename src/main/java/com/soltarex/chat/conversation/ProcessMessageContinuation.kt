/*
 * Routes one stored message to UI events on the ChatViewModel, depending on whether the current
 * user sent it. The isAwaitingReply flag carries state between calls: an incoming message with
 * keepTyping true sets it, and the next incoming message then waits 1.2 seconds first.
 */
package com.soltarex.chat.conversation

import c8.HideLoadingEvent
import com.soltarex.chat.datacenter.database.entity.Message
import db.UserHelper
import gc.MessageMapper
import hb.ShowMessageEvent
import i9.DataEvent
import k9.MessageEvent
import kotlinx.coroutines.delay
import unnamed.MessageUpdater

/**
 * 处理收到的消息
 */
suspend fun processMessage(entity: Message, chatInputView: ChatViewModel, keepTyping: Boolean) {
    // 判断信息发送者是否为当前用户
    if (UserHelper.isCurrentUser(entity.senderId)) {
        // 更新当前用户发送的消息
        MessageMapper.toUiData(entity)?.let { data ->
            chatInputView.emit(MessageUpdater(data, 5))
        }

        // 已发送且需要刷新时插入占位消息
        if (chatInputView.shouldRefresh && entity.isSent) {
            chatInputView.publishPendingMessage()
            // Returning here skips hiding the loading indicator and leaves isAwaitingReply
            // unchanged.
            return
        }
        // 隐藏加载提示
        chatInputView.emit(HideLoadingEvent(9))
        // 重置文字输入状态
        chatInputView.isAwaitingReply = false
    } else {
        if (chatInputView.isAwaitingReply) {
            // 正在等待回复时延迟1.2秒
            delay(1200L)
        }
        // 如果有等待的占位消息，则刷新当前消息
        chatInputView.pendingMessage?.let {
            chatInputView.emit(MessageEvent(it, 2))
            // Cleared after emitting so a later message does not emit the same placeholder again.
            chatInputView.pendingMessage = null
        }
        // 更新消息内容
        MessageMapper.toUiData(entity)?.let { data ->
            chatInputView.emit(DataEvent(data, 3))
        }
        // 如果继续输入需要插入文字占位消息
        if (keepTyping) {
            // Published after the DataEvent so the placeholder follows the new message.
            chatInputView.publishPendingMessage()
        }
        // 通知输入状态变化
        chatInputView.emit(ShowMessageEvent(keepTyping, 0))
        // 更新文字输入状态
        chatInputView.isAwaitingReply = keepTyping
    }
}
