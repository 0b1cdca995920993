package com.soltarex.feed.detail.viewmodel

import androidx.lifecycle.ViewModel
import app.campus.Component
import app.feed.comment.FeedDetailWithComponents
import com.soltarex.feed.model.FeedDetailPost
import com.soltarex.feed.model.FeedUpdateEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.feed.FeedDetailRepository

/**
 * Detail-screen state. The split-out fetchers and collectors (app.feed.comment) write these
 * flows; the screen reads them.
 */
class FeedDetailViewModel : ViewModel() {
    val repository = FeedDetailRepository()

    /** The loaded post; null before the load and after a failed one. */
    val detailState = MutableStateFlow<FeedDetailPost?>(null)
    val detailStateFlow: StateFlow<FeedDetailPost?> = detailState.asStateFlow()

    /** true when the server answers that the post was deleted. */
    val detailError = MutableStateFlow<Boolean?>(null)
    val detailErrorFlow: StateFlow<Boolean?> = detailError.asStateFlow()

    /** The campus's post components, loaded beside the post. */
    val relatedFeeds = MutableStateFlow<List<Component>?>(null)
    val relatedFeedsFlow: StateFlow<List<Component>?> = relatedFeeds.asStateFlow()

    /** The post together with the components. */
    val shareState = MutableStateFlow<FeedDetailWithComponents?>(null)
    val shareStateFlow: StateFlow<FeedDetailWithComponents?> = shareState.asStateFlow()

    /** The post's latest counts and content (as FeedUpdateEvent carries them); FeedDetailComponent applies a newer updateTime. */
    private val _feedUpdate = MutableStateFlow<FeedUpdateEvent?>(null)
    val feedUpdateFlow: StateFlow<FeedUpdateEvent?> = _feedUpdate.asStateFlow()

    /** A post to share; FeedDetailComponent opens the share panel for it. */
    private val _shareEvent = MutableStateFlow<FeedDetailPost?>(null)
    val shareEvent: StateFlow<FeedDetailPost?> = _shareEvent.asStateFlow()

    /** The message of the last failed load. */
    val replyState = MutableStateFlow<String?>(null)
    val replyStateFlow: StateFlow<String?> = replyState.asStateFlow()
}
