/*
 * An error row in the feed list carrying errorMsg, blank by default.
 */
package com.soltarex.feed.model

data class FeedErrorItem(
    var errorMsg: String = ""
) : FeedListItem()
