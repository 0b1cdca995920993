/*
 * Base DiffUtil callback for feed lists: posts are matched by post id and other rows by runtime
 * class, then compared field by field to decide whether they need rebinding. Subclasses may
 * override both checks, but the list sizes and change payloads are fixed here.
 */
package com.soltarex.feed.list.adapter

import androidx.recyclerview.widget.DiffUtil
import com.soltarex.feed.model.FeedItem
import com.soltarex.feed.model.FeedListItem
import com.soltarex.feed.model.FeedLoadMoreItem

open class FeedDiffUtil(val oldItems: List<Any>, val newItems: List<Any>) : DiffUtil.Callback() {
    final override fun getNewListSize(): Int = newItems.size

    final override fun getOldListSize(): Int = oldItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return if (oldItem is FeedItem && newItem is FeedItem) {
            oldItem.post.postId == newItem.post.postId
        } else {
            // A non-post row matches any row of the same class, so, for example, the old and new
            // load-more footers count as one row.
            oldItem::class.java == newItem::class.java
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Entries that are not FeedListItem never compare equal, so DiffUtil reports them as
        // changed every time.
        val oldItem = oldItems[oldItemPosition] as? FeedListItem ?: return false
        val newItem = newItems[newItemPosition] as? FeedListItem ?: return false

        val postsAreTheSame = if (oldItem is FeedItem && newItem is FeedItem) {
            val oldCreator = oldItem.post.creator
            val newCreator = newItem.post.creator
            val creatorIsTheSame = oldCreator.id == newCreator.id &&
                    oldCreator.name == newCreator.name &&
                    oldCreator.avatar == newCreator.avatar

            val postContentIsTheSame = oldItem.post.context == newItem.post.context &&
                    oldItem.post.createdTime == newItem.post.createdTime &&
                    oldItem.post.commentCount == newItem.post.commentCount &&
                    oldItem.post.likeCount == newItem.post.likeCount

            val oldPoi = oldItem.post.poi
            val newPoi = newItem.post.poi
            val poiIsTheSame = oldPoi.id == newPoi.id &&
                    oldPoi.name == newPoi.name &&
                    oldPoi.address == newPoi.address

            // A post counts as unchanged only when its id, creator, text, time, counters and place
            // all match; fields not listed here do not cause a rebind.
            oldItem.post.postId == newItem.post.postId && creatorIsTheSame && postContentIsTheSame && poiIsTheSame
        } else true

        val loadMoreStatusIsTheSame = if (oldItem is FeedLoadMoreItem && newItem is FeedLoadMoreItem) {
            oldItem.hasMore == newItem.hasMore && oldItem.isLoadMoreError == newItem.isLoadMoreError
        } else true

        // Each flag is true when its item type does not apply, so rows of other FeedListItem types
        // compare as unchanged.
        return postsAreTheSame && loadMoreStatusIsTheSame
    }

    /**
     * Defers to DiffUtil.Callback's default, which returns null, so changed rows are rebound in
     * full with no partial payload.
     */
    final override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
