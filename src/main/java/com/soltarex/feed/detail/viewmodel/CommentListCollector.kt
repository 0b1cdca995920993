/*
 * Applies each comment-page response from the repository flow to the shared
 * FeedDetailCommentViewModel state. A load-more page is filtered by comment id and appended. A
 * refresh replaces the list, sets the total and emits a RefreshCompleteEvent. hasMore and
 * nextCursor are then taken from the response, and hasMore is forced back on while fewer comments
 * are held than the total. On an exception it clears isLoading or reports a failed refresh, then
 * rethrows.
 */
package com.soltarex.feed.detail.viewmodel

import com.soltarex.feed.model.FeedDetailCommentListResponse
import kotlinx.coroutines.flow.FlowCollector
import app.log.AppLogger

class CommentListCollector(
    private val viewModel: FeedDetailCommentViewModel,
    private val loadMore: Boolean
) : FlowCollector<FeedDetailCommentListResponse?> {

    override suspend fun emit(response: FeedDetailCommentListResponse?) {
        try {
            AppLogger.debug(
                "FeedDetailCommentViewModel",
                "getFeedDetailCommentList: " +
                    "Received response - comments: ${response?.l1Comments?.size}, " +
                    "hasMore: ${response?.hasMore}, cursor: '${response?.cursor}'"
            )

            // Captured before either branch changes the list, so the pagination check below can
            // tell whether a load-more page actually grew it.
            val sizeBefore = viewModel.comments.value.size
            if (loadMore) {
                val currentList = viewModel.comments.value.toMutableList()
                val commentsToAdd = response?.l1Comments ?: emptyList()
                // Drops entries whose id is already loaded: loaded ids 1,2,3 and a page with 3,4
                // leave only 4 to append. Each new comment is checked by scanning the whole
                // current list.
                val uniqueComments = commentsToAdd.filter { new ->
                    currentList.none { existing -> existing.id == new.id }
                }
                AppLogger.debug(
                    "FeedDetailCommentViewModel",
                    "getFeedDetailCommentList: " +
                        "Adding ${uniqueComments.size} unique comments " +
                        "(filtered from ${commentsToAdd.size})"
                )
                currentList.addAll(uniqueComments)
                viewModel.updateComments(currentList, push = true)
                // isLoading is cleared only on this path because only a load-more call sets it.
                viewModel.isLoading.value = false
                AppLogger.debug(
                    "FeedDetailCommentViewModel",
                    "getFeedDetailCommentList: " +
                        "Appended ${uniqueComments.size} comments, total now: ${currentList.size}"
                )
            } else {
                // A null response or null l1Comments empties the list, and the total becomes 0.
                val commentsToSet = response?.l1Comments ?: emptyList()
                viewModel.updateComments(commentsToSet, push = true)
                val totalFromResponse = response?.commentTotal ?: 0
                viewModel.totalComments.value = totalFromResponse
                AppLogger.debug(
                    "FeedDetailCommentViewModel",
                    "getFeedDetailCommentList: " +
                        "Refreshed comments - count: ${commentsToSet.size}, " +
                        "total: ${response?.commentTotal}"
                )

                // The event reads initialLoad before it is cleared just below, so the first
                // refresh handled here reports isFirstLoad = true. It is sent before hasMore and
                // nextCursor are updated.
                viewModel.uiEvents.tryEmit(
                    FeedDetailCommentViewModel.RefreshCompleteEvent(
                        isSuccess = true,
                        isFirstLoad = viewModel.initialLoad
                    )
                )

                if (viewModel.initialLoad) {
                    viewModel.initialLoad = false
                }
            }

            // Pagination state changes only when a response arrived; a null response keeps the old
            // hasMore and nextCursor.
            response?.let { dto ->
                val oldHasMore = viewModel.hasMore.value
                viewModel.hasMore.value = dto.hasMore
                viewModel.nextCursor = dto.cursor
                AppLogger.debug(
                    "FeedDetailCommentViewModel",
                    "getFeedDetailCommentList: " +
                        "Updated pagination - hasMore: $oldHasMore -> ${dto.hasMore}, " +
                        "cursor: '${dto.cursor}'"
                )

                val currentListSize = viewModel.comments.value.size
                val totalComments = viewModel.totalComments.value
                AppLogger.debug(
                    "FeedDetailCommentViewModel",
                    "getFeedDetailCommentList: " +
                        "After update - currentListSize=$currentListSize, " +
                        "totalComments=$totalComments"
                )
                // Keep paging while fewer comments are loaded than the reported total and the last page added some
                if (currentListSize < totalComments && !dto.hasMore &&
                    (!loadMore || currentListSize > sizeBefore)
                ) {
                    AppLogger.debug(
                        "FeedDetailCommentViewModel",
                        "getFeedDetailCommentList: Still need more data, setting hasMore to true"
                    )
                    // Example: a refresh with 20 comments of a total of 50 and hasMore false
                    // forces hasMore to true. A load-more that adds no new ids leaves the size at
                    // 20, so the size check fails and hasMore stays false.
                    viewModel.hasMore.value = true
                }
            }
        } catch (e: Exception) {
            AppLogger.error(
                "FeedDetailCommentViewModel",
                "getFeedDetailCommentList: Error processing response",
                e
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
            throw e
        }
    }
}
