/*
 * Removes the first FeedItem whose post matches postId and publishes a success state with the new
 * list and a diff. An unknown id only logs a warning.
 */
package com.soltarex.feed.list.viewmodel

import app.log.AppLogger
import com.soltarex.feed.model.FeedItem

internal suspend fun FeedViewModel.removeItemByPostId(postId: String) {
    val newList = ArrayList(feedListItems)
    val index =
        newList.indexOfFirst {
            it is FeedItem && it.post.postId == postId
        }
    if (index == -1) {
        AppLogger.warn("FeedViewModel", "FeedItem not found for postId=$postId")
        return
    }
    newList.removeAt(index)
    // The diff compares the old and new lists, so it must be computed before feedListItems is
    // replaced.
    val diffResult = calculateDiff(feedListItems, newList)
    feedListItems = newList
    val raw = feedListState.value
    // An existing success state keeps its loadAction; any other state gets a fresh LoadSuccess
    // built from hasMore.
    val loadAction = if (raw is FeedListState.FeedListSuccess) raw.loadAction else LoadState.LoadSuccess(hasMore, true)
    feedListState.value = FeedListState.FeedListSuccess(loadAction, newList, diffResult)
    AppLogger.debug("FeedViewModel", "Removed FeedItem with postId=$postId at position $index")
}
