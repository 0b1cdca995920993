package com.soltarex.feed.detail.viewmodel

import androidx.lifecycle.ViewModel
import com.soltarex.feed.model.FeedDetailSendCommentResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.feed.FeedDetailRepository

/**
 * Exposes detail-screen state as read-only StateFlows. The private mutable fields are the only
 * writers, so updates must come from inside this class.
 */
class FeedDetailViewModel : ViewModel() {
    val repository = FeedDetailRepository()

    private val _detailState = MutableStateFlow<Any?>(null)
    val detailStateFlow: StateFlow<Any?> = _detailState.asStateFlow()

    private val _detailError = MutableStateFlow<Throwable?>(null)
    val detailErrorFlow: StateFlow<Throwable?> = _detailError.asStateFlow()

    private val _relatedFeeds = MutableStateFlow<List<Any>>(emptyList())
    val relatedFeedsFlow: StateFlow<List<Any>> = _relatedFeeds.asStateFlow()

    private val _shareState = MutableStateFlow<FeedDetailSendCommentResponse?>(null)
    val shareStateFlow: StateFlow<FeedDetailSendCommentResponse?> = _shareState.asStateFlow()

    private val _replyState = MutableStateFlow<Any?>(null)
    val replyStateFlow: StateFlow<Any?> = _replyState.asStateFlow()
}
