/*
 * A loading row in the feed list; isLoading defaults to true.
 */
package com.soltarex.feed.model

data class FeedLoadingItem(
    var isLoading: Boolean = true
) : FeedListItem()
