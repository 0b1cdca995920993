package com.soltarex.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import mvi.BaseEvent
import mvi.BaseState

abstract class BaseViewModel<Event : BaseEvent, State : BaseState, Effect> : ViewModel() {

    /**
     * initialState() runs while the base class is being built, before subclass properties exist,
     * so it must not read them.
     */
    private val initialState: State by lazy { initialState() }
    abstract fun initialState(): State

    /**
     * Use MutableStateFlow to manage UI State for internal
     */
    @JvmField val mutableState: MutableStateFlow<State> = MutableStateFlow(initialState)

    /**
     * UI State use by other classes
     */
    @JvmField val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * SharedFlow for Event
     */
    private val eventFlow = MutableSharedFlow<Event>()

    /**
     * Read-only view of the event flow
     */
    val effectFlow: SharedFlow<Event> = eventFlow.asSharedFlow()

    init {
        // Effect channel; the flow made from it is not kept
        Channel<Effect>().receiveAsFlow()
        // This must stay after eventFlow is declared, because property initializers and init
        // blocks run in source order.
        subscribeEvents()
    }

    /**
     * Collects sent UI events and handles them
     */
    private fun subscribeEvents() {
        viewModelScope.launch {
            eventFlow.collect {
                // Events are handled one at a time, in the order they are collected.
                handleEvent(it)
            }
        }
    }

    /**
     * Handling UI events being sent
     */
    abstract fun handleEvent(event: Event)

    /**
     * [setEvent] notify event
     */
    fun setEvent(event: Event) {
        // eventFlow has no buffer. With no collector, the event is dropped. Otherwise emit waits
        // for the collector, so it is launched.
        viewModelScope.launch { eventFlow.emit(event) }
    }

    /**
     * [setState] notify state
     */
    fun setState(reducer: State.() -> State) {
        val newState = state.value.reducer()
        // StateFlow skips a value equal to the current one, so a reducer returning an equal state
        // notifies nobody.
        mutableState.value = newState
    }
}
