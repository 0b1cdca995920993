package mvi

/**
 * A screen's UI state held by its view model (for example the input box's ChatInputState).
 */
interface UiState : BaseState
