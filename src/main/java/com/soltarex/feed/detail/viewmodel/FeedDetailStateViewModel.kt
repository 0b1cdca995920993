/*
 * Loads a post's detail state and publishes it on stateResponseFlow. fetchState collects the
 * repository flow and stores each value. On an exception it resets the value to null and prints
 * the stack trace. lastError and feedStates are public mutable flows that other code writes.
 */
package com.soltarex.feed.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltarex.common.config.EmojiModel
import com.soltarex.feed.model.FeedDetailStateResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.feed.FeedDetailRepository

class FeedDetailStateViewModel : ViewModel() {
    val repository = FeedDetailRepository()

    private val _stateResponse = MutableStateFlow<FeedDetailStateResponse?>(null)
    val stateResponseFlow: StateFlow<FeedDetailStateResponse?> = _stateResponse.asStateFlow()

    /** The result of the last reaction posted (StatementPoster); null while one is under way. */
    val lastError = MutableStateFlow<Result<Boolean>?>(null)
    val lastErrorFlow: StateFlow<Result<Boolean>?> = lastError.asStateFlow()

    /** The campus's reaction emoji (EmojiStateLoader). */
    val feedStates = MutableStateFlow<List<EmojiModel>>(emptyList())
    val feedStatesFlow: StateFlow<List<EmojiModel>> = feedStates.asStateFlow()

    fun fetchState(feedId: String) {
        viewModelScope.launch {
            try {
                // Every emitted value replaces the previous one, and collection continues until
                // the flow completes or the scope is cancelled.
                repository.fetchFeedDetailState(feedId)
                .collect {
                    _stateResponse.value = it
                }
            } catch (e: Exception) {
                // A failure clears any state loaded earlier, so observers see null.
                _stateResponse.value = null
                e.printStackTrace()
            }
        }
    }
}
