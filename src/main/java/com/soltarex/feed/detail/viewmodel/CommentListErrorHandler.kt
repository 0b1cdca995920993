/*
 * Handles a failure raised upstream in the comment flow: it logs the error, clears isLoading for a
 * load-more or emits a failed RefreshCompleteEvent for a refresh, then rethrows so the flow still
 * fails.
 */
package com.soltarex.feed.detail.viewmodel

import app.log.AppLogger

class CommentListErrorHandler(
    private val loadMore: Boolean,
    private val viewModel: FeedDetailCommentViewModel
) {
    fun handle(error: Throwable) {
        AppLogger.error(
            "FeedDetailCommentViewModel",
            "getFeedDetailCommentList: Error",
            error
        )
        if (loadMore) {
            viewModel.isLoading.value = false
        } else {
            viewModel.uiEvents.tryEmit(
                FeedDetailCommentViewModel.RefreshCompleteEvent(
                    isSuccess = false,
                    isFirstLoad = viewModel.initialLoad
                )
            )
        }
        throw error
    }
}
