package mvi

/**
 * A user intent that a screen hands to its view model (for example the conversation's
 * [com.soltarex.chat.conversation.ConversationIntent]).
 */
interface UiIntent : BaseEvent
