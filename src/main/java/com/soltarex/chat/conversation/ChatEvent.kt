package com.soltarex.chat.conversation

import mvi.BaseEvent

/**
 * What the chat screen asks ChatViewModel to send: a recorded voice message of the given input
 * type, an image file, or a list of text messages.
 */
sealed class ChatEvent : BaseEvent {

    class InsertAudioEvent(val type: Int) : ChatEvent()

    class InsertImageEvent(val filePath: String) : ChatEvent()

    class InsertTextEvent(val messages: List<*>) : ChatEvent()
}
