package com.soltarex.feed.model

/**
 * category is a mutable String whose default is a fixed code.
 */
data class PoiFeedEmptyItem(
    var category: String="8007000000",
) : FeedListItem() {
    /** The empty-feed message that PoiFeedEmptyViewBinder shows; none of its makers sets one yet. */
    var desc: String = ""
}
