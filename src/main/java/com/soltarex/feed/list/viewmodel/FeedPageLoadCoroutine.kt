/*
 * Loads the category tabs for a school. feedState is reset to TabEmpty, then the feed is fetched
 * and the school's read time is recorded. The current campus state is copied into a shared field,
 * and the first category is selected. Any exception raised before the emit sets TabInitial.
 */
package com.soltarex.feed.list.viewmodel

import app.log.AppLogger
import app.monitor.MiscUtils
import com.soltarex.feed.model.TabItem
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal suspend fun FeedPageViewModel.loadFeedPageBlock(
    schoolId: String,
    categoryId: Int,
    categoryName: String,
) {
    feedState.value = TabState.TabEmpty.instance

    flow {
        val result = repository.getFeedList(schoolId, categoryId, categoryName)

        // Remember when this school's feed was last read
        kvStore.putLong2("getUnreadFeedTimeStamp_$schoolId", System.currentTimeMillis())

        val currentCampus = campusState.value
        // The campus value is read before the lock is taken, and the shared static field is
        // written under MiscUtils.TERTIARY so that it never changes mid-write.
        synchronized(MiscUtils.TERTIARY) { MiscUtils.campusState = currentCampus }

        emit(result)
    }.catch { e ->
        AppLogger.error("FeedPageViewModel", "FeedPageViewModel load categories error: " + e.message)
        feedState.value = TabState.TabInitial.instance
    }.collect { feedData ->
        AppLogger.debug("FeedPageViewModel", "FeedPageViewModel loadFeedData  hasMore: $hasMore")
        val firstCategory = feedData.categories.firstOrNull()
        // This holds the first category's id, not its position; with no categories it falls back
        // to 0.
        currentIndex = firstCategory?.id ?: 0
        feedState.value = TabState.TabSelected(TabItem(feedData.categories, currentIndex))
    }
}
