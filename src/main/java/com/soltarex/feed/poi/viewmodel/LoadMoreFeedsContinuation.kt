/*
 * Loads the next page of a POI's feed for PoiDetailViewModel. It first marks the feed as retrying,
 * then fetches one page on the IO dispatcher, and finally either appends the results and publishes
 * a success state or publishes an error state.
 */
package com.soltarex.feed.poi.viewmodel

import unnamed.LifecycleLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.log.AppLogger

internal class LoadMoreFeedsContinuation(
    private val viewModel: PoiDetailViewModel,
    private val poiId: String
) {
    suspend fun loadMoreFeeds() {
        viewModel.feedState.value = FeedListState.FeedListRetrying.INSTANCE
        flow {
            // The request asks for the view model's current nextPage with a page size of 20.
            // nextPage only advances in collect, so after a failure the next call asks for the
            // same page.
            val feedModel = viewModel.repository.getPoiFeedList(
                poiId,
                viewModel.nextPage,
                20
            )
            emit(feedModel)
        }.catch { e ->
            LifecycleLogUtils.logDebugMessage("loadMoreFeeds error: ", e.message, "PoiDetailViewModel")
            viewModel.feedState.value = FeedListState.FeedListError()
        }.flowOn(Dispatchers.IO).collect { feedModel ->
            viewModel.feedItems.addAll(PoiDetailViewModel.toFeedItems(viewModel, feedModel))
            viewModel.nextPage = feedModel.nextPage
            viewModel.hasMore = feedModel.hasMore
            val list = viewModel.feedItems
            // The list is copied, so later appends to the shared feedItems do not change a list
            // observers already hold.
            viewModel.feedState.value = FeedListState.FeedListSuccess(
                ArrayList(list),
                viewModel.hasMore
            )
            AppLogger.debug("PoiDetailViewModel", "loadMoreFeeds success: total=${list.size}, hasMore=${viewModel.hasMore}")
        }
    }

}
