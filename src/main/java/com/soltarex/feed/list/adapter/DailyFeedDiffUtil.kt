/*
 * Decides, for DiffUtil, which daily-feed rows are the same row and whether they changed, adding a
 * header rule on top of FeedDiffUtil's post and load-more rules. It keeps its own references to
 * both lists and reads them at the positions DiffUtil passes in.
 */
package com.soltarex.feed.list.adapter

import com.soltarex.feed.model.FeedHeaderItem
import com.soltarex.feed.model.FeedListItem

/**
 * 日报卡片列表的[DiffUtil.Callback]，继承自[FeedDiffUtil]并扩展了[FeedHeaderItem]的判断规则。
 * - [areItemsTheSame]：两个[FeedHeaderItem]视为同一项，其余交由父类判断
 * - [areContentsTheSame]：[FeedHeaderItem]比较bannerModel的日期、标题、副标题和内容，其余交由父类判断
 */
class DailyFeedDiffUtil(
    val oldList: List<Any>,
    val newList: List<Any>
) : FeedDiffUtil(oldList, newList) {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Any old header matches any new header whatever its content, so a changed banner is
        // reported as a change to one row rather than a remove plus an insert.
        return oldItem is FeedHeaderItem && newItem is FeedHeaderItem || super.areItemsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition] as? FeedListItem ?: return false
        val newItem = newList[newItemPosition] as? FeedListItem ?: return false

        val headerAreTheSame = if (oldItem is FeedHeaderItem && newItem is FeedHeaderItem) {
            val old = oldItem.bannerModel
            val new = newItem.bannerModel
            old.date == new.date &&
                    old.title == new.title &&
                    old.subTitle == new.subTitle &&
                    old.content == new.content
        } else true

        // For a header pair only the four banner fields decide the result; for other pairs
        // headerAreTheSame is true, so the parent's answer stands.
        return if (oldItem is FeedHeaderItem && newItem is FeedHeaderItem) {
            headerAreTheSame
        } else {
            super.areContentsTheSame(oldItemPosition, newItemPosition) && headerAreTheSame
        }
    }
}
