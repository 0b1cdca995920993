/*
 * Footer row holding load-more state: the hasMore, isLoadMoreError and isAllTab flags.
 */
package com.soltarex.feed.model

data class FeedLoadMoreItem(
    var hasMore: Boolean = true,
    var isLoadMoreError: Boolean = false,
    var isAllTab: Boolean = false
) : FeedListItem()
