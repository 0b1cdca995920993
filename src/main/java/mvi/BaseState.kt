package mvi

/**
 * The UI state that a [com.soltarex.base.BaseViewModel] holds.
 */
interface BaseState
