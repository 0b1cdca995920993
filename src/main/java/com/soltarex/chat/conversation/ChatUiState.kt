package com.soltarex.chat.conversation

import com.soltarex.chat.datacenter.model.MsgUIData
import mvi.BaseState

/**
 * The chat screen's state as ChatViewModel publishes it and ChatStateCollector draws it. The
 * plain ChatUiState() is the initial state, which draws nothing. Each state is a new object, so
 * two equal-looking states in a row are both delivered.
 */
open class ChatUiState : BaseState {

    /** Removes the newest row when its msgUUID is this one (the reply placeholder). */
    class RemoveFirstMessage(val msgUUID: String) : ChatUiState()

    /** Shows these messages, scrolled to the newest one when scrollToBottom is true. */
    class MessagesUpdated(val list: List<MsgUIData>, val scrollToBottom: Boolean) : ChatUiState()

    /** Dims (true) or restores (false) the input box's voice button while a reply is awaited. */
    class InputBoxDim(val dim: Boolean) : ChatUiState()
}
