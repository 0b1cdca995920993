/*
 * An empty-state row in the feed list, flagged by isAllTab.
 */
package com.soltarex.feed.model

data class FeedEmptyItem(
    var isAllTab: Boolean = false
) : FeedListItem()
