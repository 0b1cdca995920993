package com.soltarex.feed.list.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * FeedViewModel.refreshFeed's job: loads the list from the given cursor, as a pull refresh or
 * not (loadFeedDataBlock).
 */
class LoadFeedListCoroutine(
    private val viewModel: FeedViewModel,
    private val isPullRefresh: Boolean,
    private val cursor: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadFeedDataBlock(isPullRefresh, cursor)
    }
}
