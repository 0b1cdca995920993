package mvi

/**
 * A state change that a view model publishes for its screen to draw (for example the
 * conversation's [com.soltarex.chat.conversation.ConversationEvent]).
 */
interface Event : BaseState
