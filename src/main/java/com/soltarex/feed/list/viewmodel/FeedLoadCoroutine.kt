/*
 * Loads one page of the feed for FeedViewModel and publishes each stage through feedListState. A
 * loading state goes out first, then the repository is queried on the IO dispatcher, and the
 * response is paired with a success state built from it. On success the paging fields hasMore and
 * nextCursor are updated before the success state is published. On failure the code publishes
 * either a cleared state or an error state, and the paging fields are left as they were.
 */
package com.soltarex.feed.list.viewmodel

import app.log.AppLogger
import com.soltarex.feed.model.FeedLoadingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal suspend fun FeedViewModel.loadFeedDataBlock(
    isPullRefresh: Boolean,
    currentCursor: String,
) {
    AppLogger.debug(
        "FeedViewModel",
        "FeedViewModel${hashCode()} loadFeedData start loading state name: $scopeName",
    )

    // The loading state is set before the flow starts, so observers see it for the whole fetch;
    // isPullRefresh selects which loading state getLoadingListState returns.
    feedListState.value = getLoadingListState(isPullRefresh)

    flow {
        // Because of the flowOn below, this call runs on Dispatchers.IO, and currentCursor selects
        // the page to request.
        val feedData = repository.getFeedList(schoolId, categoryId, currentCursor)

        AppLogger.debug(
            "FeedViewModel",
            StringBuilder("FeedViewModel")
                .append(this@loadFeedDataBlock.hashCode())
                .append(" loadFeedData flow API response received name: ")
                .append(scopeName)
                .append(" postsSize: ")
                .append(feedData.posts.size).toString(),
        )

        emit(feedData)
    }.flowOn(Dispatchers.IO).map { feedData ->
        // The success state is built after flowOn, so feedListItems is assigned on the launching
        // coroutine's thread only, and a failure here still reaches the catch below.
        feedData to getRefreshListState(feedData)
    }.catch { e ->
        val builder = StringBuilder("FeedViewModel")
            .append(this@loadFeedDataBlock.hashCode())
            .append(" loadFeedData name: ")
            .append(scopeName)
            .append(" categoryId: ")
        builder.append(categoryId).append(" isPullRefresh: ")
        builder.append(isPullRefresh).append(" feedListItemSize: ")
        builder.append(feedListItems.size).append(" error: ")
        builder.append(e.message)

        // catch sits downstream of flowOn, so it runs on the launching coroutine's thread.
        // Exceptions thrown in collect are not caught here.
        AppLogger.error("FeedViewModel", builder.toString())

        // A pull refresh that fails while real items are shown, with no FeedLoadingItem among
        // them, publishes FeedListCleared. For example, 10 loaded posts plus a failed pull refresh
        // gives FeedListCleared, while a failed first load on an empty list gives the error state.
        if (feedListItems.isNotEmpty() && isPullRefresh && feedListItems.none { it is FeedLoadingItem }) {
            feedListState.value = FeedListState.FeedListCleared.instance
        } else {
            feedListState.value = getErrorListState()
        }
    }.collect { (feedData, successState) ->
        AppLogger.debug(
            "FeedViewModel",
            "FeedViewModel${hashCode()} loadFeedData collect result name: $scopeName",
        )
        // These fields change only on success, so after a failure the earlier cursor stays
        // available for the next request.
        hasMore = feedData.hasMore
        nextCursor = feedData.nextPage

        val builder = StringBuilder("FeedViewModel")
            .append(hashCode())
            .append(" loadFeedData schoolId: ")
            .append(schoolId)
            .append(" name: ")
        builder.append(scopeName).append(" categoryId: ").append(categoryId).append("  isPullRefresh: ")
        builder.append(isPullRefresh).append(" hasMore: ").append(hasMore).append(" currentCursor: ")
        builder.append(nextCursor).append(" postsSize: ").append(feedData.posts.size).append(" feedListItemsSize: ")
        AppLogger.debug("FeedViewModel", builder.append(feedListItems.size).toString())

        // The state is published last, after the paging fields are already updated for observers
        // that read them.
        feedListState.value = successState
    }
}
