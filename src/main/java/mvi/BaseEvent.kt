package mvi

/**
 * A UI event that a [com.soltarex.base.BaseViewModel] handles.
 */
interface BaseEvent
