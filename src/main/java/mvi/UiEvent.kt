package mvi

/**
 * A UI event that a view model handles (for example the chat's [app.chat.state.ChatState]).
 */
interface UiEvent : BaseEvent
