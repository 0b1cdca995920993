package com.soltarex.chat.conversation

import androidx.recyclerview.widget.DiffUtil
import com.soltarex.chat.conversation.adapter.ChatAdapterDiffCalculate
import kotlinx.coroutines.flow.FlowCollector

/**
 * 聊天界面状态收集器
 */
class ChatStateCollector(private val activity: ChatActivity) : FlowCollector<ChatUiState> {
    override suspend fun emit(value: ChatUiState) {


        when (value) {
            is ChatUiState.RemoveFirstMessage -> {
                // 首条消息的 msgUUID 与之相同时将其移除并刷新界面
                if (value.msgUUID.isNotEmpty()
                    && activity.messages.isNotEmpty()
                    && activity.messages.first().msgUUID == value.msgUUID
                ) {
                    // Example: for [A, B, C] with A matching, the new list is [B, C], and the diff
                    // is computed from [A, B, C] to it without move detection.
                    val newList = ArrayList(activity.messages)
                    val removed = ArrayList(newList.subList(1, newList.size))
                    activity.updateMessages(removed, DiffUtil.calculateDiff(ChatAdapterDiffCalculate(newList, removed), false), true)
                }
            }

            is ChatUiState.MessagesUpdated -> {
                activity.mergeMessages(value.list, value.scrollToBottom)
            }

            is ChatUiState.InputBoxDim -> {
                val vm = activity.binding
                val view = vm.inputBox
                // A dimmed input box sets 0.4 alpha on both the voice state and the voice button.
                // Undimming restores 1.0 on both.
                if (!value.dim) {
                    view.voiceAlpha = 1.0f
                    view.binding.voiceIv.alpha = 1.0f
                } else {
                    view.voiceAlpha = 0.4f
                    view.binding.voiceIv.alpha = 0.4f
                }
            }

            else -> {
                // 其他状态暂不处理
            }
        }
    }
}
