/*
 * Sets the grid's span sizes: a String title fills all seven columns and any other item takes one,
 * using the same recent-then-emoji position split as CommentEmojiAdapter.
 */
package com.soltarex.feed.detail.emojipanel

import androidx.recyclerview.widget.GridLayoutManager

class EmotionSpanSizeLookUp(recentItems: ArrayList<Any>, emojiItems: ArrayList<Any>) : GridLayoutManager.SpanSizeLookup() {
    var recentItems: List<Any>
    var emojiItems: List<Any>
     val singleSpan: Int = 1
     val fullSpan: Int = 7
    /**
     * With 2 recents and a title at emojiItems[0], position 2 returns 7.
     */
    override fun getSpanSize(position: Int): Int {
        val flatList: List<Any>
        var position = position
        flatList = if (position < recentItems.size) {
            recentItems
        } else {
            position -= recentItems.size
            emojiItems
        }
        return if (flatList[position] is String) fullSpan else singleSpan
    }

    init {
        this.recentItems = recentItems
        this.emojiItems = emojiItems
    }
}
