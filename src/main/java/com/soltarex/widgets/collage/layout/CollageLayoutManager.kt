/*
 * Places RecyclerView children at the absolute positions held in a list of LayoutItem records,
 * scrolling only vertically over a content height computed from those records. setItems stores the
 * list, refreshes a postId cache, derives content height and top elevation, sets needsRelayout and
 * requests a layout. onLayoutChildren then applies any scroll reset, scraps the attached views
 * when needsRelayout is set, and calls relayoutVisibleItems, which scrolling also calls. That
 * method recycles children that are off-screen or orphaned and measures and places the visible
 * items in ascending zIndex order. For auto-height items, measureItem lowers the text view's
 * maxLines step by step until the card fits its target height.
 */
package com.soltarex.widgets.collage.layout

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.base.widgets.R
import com.soltarex.widgets.marker.ShadowWrapperLayout
import model.LayoutItem

/**
 * Item coordinates are content coordinates; scrollOffset is subtracted only when a view is placed,
 * so scrolling never changes the items themselves.
 */
class CollageLayoutManager : RecyclerView.LayoutManager() {

    // ════════════════════════════════════════════════════════
    //  数据
    // ════════════════════════════════════════════════════════
    var items: List<LayoutItem> = emptyList()
        private set
    /**
     * Keyed by postId and rebuilt by setItems; relayoutVisibleItems treats a child whose post id
     * tag is missing from this map as orphaned and recycles it.
     */
    val itemCache = mutableMapOf<String, LayoutItem>()
    /**
     * Set by setItems; relayoutVisibleItems can only raise it, never lower it.
     */
    var contentHeight = 0
    /**
     * Pixels scrolled from the top of the content; scrollVerticallyBy keeps it within
     * 0..contentHeight - height.
     */
    var scrollOffset = 0
        private set
    /**
     * Set by setItems when resetOffset is true and consumed by the next unlocked onLayoutChildren.
     */
    private var pendingScrollReset = false
    /**
     * Highest zIndex among the current items, so that views tagged as top can be raised above all
     * of them.
     */
    private var maxElevation = 0f
    /**
     * Makes the next onLayoutChildren scrap every attached view, so each visible position is
     * fetched again from the recycler after an item change.
     */
    private var needsRelayout = false

    /** 外部锁定纵向滚动 */
    var verticalLocked = false

    /** 锁定时不可纵向滚动 */
    override fun canScrollVertically() = !verticalLocked

    /**
     * 额外底部间距（px），加到 contentHeight 上。
     */
    var bottomPadding = 0

    // ════════════════════════════════════════════════════════
    //  滚动条
    // ════════════════════════════════════════════════════════
    private fun extent() = if (verticalLocked) contentHeight else height
    /**
     * When locked the extent equals the content height, so the reported range equals the extent
     * and the offset is 0.
     */
    override fun computeVerticalScrollExtent(state: RecyclerView.State) = extent()
    override fun computeVerticalScrollOffset(state: RecyclerView.State) = scrollOffset
    /**
     * Never smaller than the extent, so content shorter than the view still reports a full-size
     * range.
     */
    override fun computeVerticalScrollRange(state: RecyclerView.State) =
        maxOf(contentHeight, extent())

    /**
     * Only a default; measureItem sets the real size through the measure specs.
     */
    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // ════════════════════════════════════════════════════════
    //  布局核心
    // ════════════════════════════════════════════════════════
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // With no items every child is recycled and the relayout flag is cleared, so a stale flag
        // cannot cause a scrap later.
        if (items.isEmpty()) {
            removeAndRecycleAllViews(recycler)
            needsRelayout = false
            return
        }

        // 锁定时始终从顶部开始
        if (verticalLocked) {
            // While locked, pendingScrollReset is left as it is, so a reset requested during the
            // lock still applies at the first unlocked layout.
            scrollOffset = 0
        } else if (pendingScrollReset) {
            scrollOffset = 0
            pendingScrollReset = false
        }

        if (needsRelayout) {
            // After scrapping, childCount is 0, so relayoutVisibleItems gets every visible view
            // back through getViewForPosition.
            detachAndScrapAttachedViews(recycler)
            needsRelayout = false
        }
        relayoutVisibleItems(recycler)
    }

    private fun relayoutVisibleItems(recycler: RecyclerView.Recycler) {
        // 锁定时用全 contentHeight 作为可视范围
        val visTop = if (verticalLocked) 0 else scrollOffset
        val visBottom = if (verticalLocked) contentHeight else scrollOffset + height
        // For example, scrollOffset 300 and height 800 give a window of 300..1100, so an item
        // whose bottom() is 250 is skipped. The second filter drops indices the adapter no longer
        // has, so getViewForPosition is never asked for them.
        val visible = items.filter { it.bottom() > visTop && it.top + it.offsetY - it.overlap() < visBottom }
            .filter { it.index < itemCount }

        val visiblePositions = visible.map { it.index }.toSet()
        // 移除不可见的子 View，以及 post id 已不在数据中的子 View
        val toRemove = mutableListOf<View>()
        // Removal is deferred to a second pass because recycling inside this loop would shift the
        // child indices being walked.
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val pos = getPosition(child)
            val viewItemId = child.getTag(R.id.collage_post_id_tag) as? String
            // Views without a post id tag are never treated as orphans.
            val isOrphan = viewItemId != null && viewItemId !in itemCache
            if (pos !in visiblePositions || isOrphan) toRemove.add(child)
        }
        toRemove.forEach { removeAndRecycleView(it, recycler) }

        // Positions of the children that survived removal; any visible index not found here gets a
        // new view.
        val attachedMap = mutableMapOf<Int, View>()
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            attachedMap[getPosition(child)] = child
        }

        // Ascending zIndex, so newly added views are appended from the lowest to the highest
        // layer; sortedWith is stable, so equal zIndex values keep their list order.
        for (item in visible.sortedWith(ZOrderComparator())) {
            val view = attachedMap[item.index]
            if (view != null) {
                measureItem(view, item); layoutItem(view, item)
            } else {
                val v = recycler.getViewForPosition(item.index)
                addView(v); measureItem(v, item); layoutItem(v, item)
            }
        }

        if (items.isNotEmpty()) {
            // A bottom() of 1200.4 gives 1232. Unlike setItems, this value does not include
            // bottomPadding.
            val computed = items.maxOf { (it.bottom() + 32f).toInt() }
            if (computed > contentHeight) contentHeight = computed
        }
    }

    companion object {
        /**
         * Measures from the top padding down to the bottom of the last laid-out line, but never
         * returns less than measuredHeight. For example, paddings of 4 and 4 and a last line
         * bottom of 60 give 68, so a measured height of 56 yields 68. Without a layout or lines it
         * returns measuredHeight.
         */
        private fun getTextHeight(textView: TextView): Int {
            val layout = textView.layout ?: return textView.measuredHeight
            val lineCount = layout.lineCount
            if (lineCount <= 0) return textView.measuredHeight
            val height = textView.compoundPaddingTop + layout.getLineBottom(lineCount - 1) + textView.compoundPaddingBottom
            return maxOf(height, textView.measuredHeight)
        }

        private fun adjustCardBody(view: View, item: LayoutItem) {
            val titleView = view.findViewById<TextView>(R.id.tv_title)
            if (titleView != null) {
                val cardBody = view.findViewById<LinearLayout>(R.id.card_body) ?: return
                if (cardBody.childCount < 3) return
                cardBody.getChildAt(0)
                cardBody.getChildAt(1)
            } else {
                val contentView = view.findViewById<TextView>(R.id.tv_content)
                if (contentView != null) {
                    val cardBody = view.findViewById<LinearLayout>(R.id.ll_text_card_body) ?: return
                    if (cardBody.childCount < 2) return
                    cardBody.getChildAt(0)
                    cardBody.paddingTop + cardBody.paddingBottom
                }
            }
        }

        private fun getVerticalMargins(view: View): Int {
            // Views whose params carry no margins count as having 0.
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return 0
            return lp.topMargin + lp.bottomMargin
        }

        private fun trimTitle(view: View, item: LayoutItem) {
            if (!item.autoHeight) return
            val titleView = view.findViewById<TextView>(R.id.tv_title)
                ?: view.findViewById<TextView>(R.id.tv_content) ?: return
            buildString {
                val viewWidth = view.measuredWidth
                val viewHeight = view.measuredHeight
                val titleWidth = titleView.measuredWidth
                val titleHeight = titleView.measuredHeight
                val textHeight = getTextHeight(titleView)
                adjustCardBody(view, item)
                val maxLines = titleView.maxLines
                val lineCount = titleView.lineCount
            }
            titleView.text?.subSequence(0, minOf(24, titleView.text.length))
        }

        /**
         * Returns how many pixels the text overflows: its full height plus gap, minus the height
         * left for it inside item.height. A positive result means the text does not fit. It
         * returns 0 when the card does not have the expected body structure.
         */
        private fun computeTrimmedHeight(
            titleView: TextView?, contentView: TextView?,
            view: View, item: LayoutItem, manager: CollageLayoutManager, gap: Int
        ): Int {
            val targetHeight = item.height.toInt()
            val stack = if (titleView != null) view.findViewById<LinearLayout>(R.id.card_body) else null

            // Title cards need card_body with at least three children: the first is treated as the
            // image and the second as the title block. For example, a target of 300, an image of
            // 200 with 8px of margins and a title block of 60 leave 32; a text height of 68 plus a
            // gap of 3 gives 39.
            return if (titleView != null && stack != null && stack.childCount >= 3) {
                val image = stack.getChildAt(0)
                val title = stack.getChildAt(1)
                val bodyPadding = manager.run { image.measuredHeight + getVerticalMargins(image) +
                    title.measuredHeight + getVerticalMargins(title) }
                // The available height is floored at 0, so a body taller than the target cannot
                // make the overflow smaller.
                val available = maxOf(0, targetHeight - bodyPadding)
                getTextHeight(titleView) + gap - available
            } else if (contentView != null) {
                val body = view.findViewById<LinearLayout>(R.id.ll_text_card_body)
                // Text cards subtract the body padding, the first child's height and margins, and
                // the content view's margins from the target.
                if (body != null && body.childCount >= 2) {
                    val icon = body.getChildAt(0)
                    val bodyPadding = body.paddingTop + body.paddingBottom
                    val iconTotal = manager.run { icon.measuredHeight + getVerticalMargins(icon) + getVerticalMargins(contentView) }
                    val available = maxOf(0, targetHeight - bodyPadding - iconTotal)
                    getTextHeight(contentView) + gap - available
                } else 0
            } else 0
        }
    }

    private fun measureItem(view: View, item: LayoutItem) {
        // For a non-negative item.width, getChildMeasureSpec returns an EXACTLY spec of that width
        // whatever the parent mode.
        val ws = getChildMeasureSpec(width,
            if (canScrollHorizontally()) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.AT_MOST,
            paddingLeft + paddingRight, item.width.toInt(), canScrollHorizontally())
        val th = item.height
        // Auto-height items may shrink below item.height (AT_MOST). Other items get an exact spec
        // for a non-negative height.
        val hs = if (item.autoHeight) View.MeasureSpec.makeMeasureSpec(th.toInt(), View.MeasureSpec.AT_MOST)
            else getChildMeasureSpec(height,
                if (verticalLocked) View.MeasureSpec.AT_MOST else View.MeasureSpec.UNSPECIFIED,
                paddingTop + paddingBottom, th.toInt(), !verticalLocked)
        view.measure(ws, hs)
        trimTitle(view, item)

        if (item.autoHeight) {
            run trimLoop@ {
                // 2dp rounded to the nearest pixel; a density of 2.75 gives 6.
                val gap = (2f * view.resources.displayMetrics.density + 0.5f).toInt()
                val titleView = view.findViewById<TextView>(R.id.tv_title)
                val contentView = view.findViewById<TextView>(R.id.tv_content)
                // The title view is trimmed when present; otherwise the content view is trimmed.
                val textView = titleView ?: contentView ?: return@trimLoop
                var lines = textView.maxLines
                // A limit of one line or less leaves nothing to trim.
                if (lines <= 1) return@trimLoop
                var gapPx = computeTrimmedHeight(titleView, contentView, view, item, this@CollageLayoutManager, gap)
                // Each pass drops one line, measures again with the same specs and recomputes the
                // overflow. It stops once the overflow is at most 1px or only one line remains.
                while (gapPx > 1 && lines > 1) {
                    view.measuredHeight
                    textView.measuredHeight
                    adjustCardBody(view, item)
                    lines--
                    textView.maxLines = lines
                    view.measure(ws, hs)
                    trimTitle(view, item)
                    gapPx = computeTrimmedHeight(titleView, contentView, view, item, this@CollageLayoutManager, gap)
                }
            }
        }

        if (item.autoHeight) {
            // Kept on the item; setItems carries it over when the same postId returns with
            // preserveVelocity set.
            item.measuredHeight = view.measuredHeight.toFloat()
            trimTitle(view, item)
        }
    }

    private fun layoutItem(view: View, item: LayoutItem) {
        // Converts content coordinates to screen coordinates by subtracting scrollOffset from the
        // vertical position.
        val left = (item.x + item.offsetX).toInt()
        val th = item.height
        val actualH = if (item.autoHeight) view.measuredHeight else th.toInt()
        val widthScale = item.scale
        // For fixed-height items scaled below 1, the top is raised by half the lost height. With
        // the view's default centre pivot, the visible top then stays at item.top: height 200 at
        // scale 0.8 gives an offset of 20.
        val offset = if (item.autoHeight || widthScale >= 1f) 0f else th * (1f - widthScale) / 2f
        val top = (item.top - offset + item.offsetY - scrollOffset).toInt()
        // Auto-height items use their measured height; other items use item.height.
        layoutDecorated(view, left, top, left + item.width.toInt(), top + actualH)
        view.rotation = item.rotation
        view.scaleX = widthScale; view.scaleY = widthScale
        if (item.scaleOverride != null) {
            view.scaleX; view.scaleY
        }
        val strokeView = view.findViewById<View>(R.id.view_image_stroke)
        if (strokeView != null) {
            val imgContainer = view.findViewById<View>(R.id.view_image_container)
            val coverView = view.findViewById<ImageView>(R.id.view_image_bg)
            // The card backgrounds and stroke are changed only when the cover uses CENTER_CROP;
            // other covers are left untouched.
            if (coverView?.scaleType == ImageView.ScaleType.CENTER_CROP) {
                if (item.isSecondaryCard) {
                    // 二级卡片：容器使用二级卡片背景并留出内边距，隐藏描边
                    imgContainer?.setBackgroundResource(R.drawable.bg_image_secondary_card)
                    val imgPad = view.resources.getDimensionPixelSize(com.lorvodex.xhstheme.R.dimen.xhs_theme_dimension_3)
                    imgContainer?.setPadding(imgPad, imgPad, imgPad, imgPad)
                    strokeView.visibility = View.GONE
                    val sw = view as? ShadowWrapperLayout
                    if (sw != null) {
                        // The shadow is refreshed first; it is marked dirty and redrawn only while
                        // it is visible.
                        sw.refreshShadow()
                        if (sw.shadowVisible) {
                            sw.shadowDirty = true
                            sw.invalidate()
                        }
                    }
                } else {
                    imgContainer?.setPadding(0, 0, 0, 0)
                    imgContainer?.setBackgroundResource(R.drawable.bg_image_card)
                    strokeView.setBackgroundResource(R.drawable.bg_image_stroke_overlay)
                    strokeView.visibility = View.VISIBLE
                }
            }
        }
        // A view tagged true under view_user_tag sits one unit above the highest item zIndex, so a
        // maxElevation of 7 gives 8.
        val isTop = view.getTag(R.id.view_user_tag) as? Boolean ?: false
        view.translationZ = if (isTop) maxElevation + 1 else item.zIndex.toFloat()
        // The inner tag view is counter-scaled to keep its on-screen size, for example 2 at scale
        // 0.5. A scale of 0 or less is skipped to avoid dividing by zero.
        view.findViewById<View>(R.id.view_user_tag)?.let { tag ->
            val s = widthScale; if (s > 0f) { tag.scaleX = 1f / s; tag.scaleY = 1f / s }
        }
    }

    // ════════════════════════════════════════════════════════
    //  外部 API
    // ════════════════════════════════════════════════════════
    fun setItems(newItems: List<LayoutItem>, resetOffset: Boolean, preserveVelocity: Boolean) {
        if (preserveVelocity) {
            // For a cached postId, the cached item is kept and only the new index is taken from
            // newItem. measuredHeight is copied across explicitly after copy(). If postIds repeat,
            // the later entry overwrites the cache slot.
            items = newItems.map { newItem ->
                val existing = itemCache[newItem.postId]
                if (existing != null) {
                    val preservedVel = existing.measuredHeight
                    val updated = existing.copy(index = newItem.index).also { it.measuredHeight = preservedVel }
                    itemCache[newItem.postId] = updated
                    updated
                } else { itemCache[newItem.postId] = newItem; newItem }
            }
            // Drops cache entries for posts absent from the new list, so their views become
            // orphans at the next layout.
            itemCache.keys.retainAll(newItems.map { it.postId }.toSet())
        } else {
            itemCache.clear(); newItems.forEach { itemCache[it.postId] = it }; items = newItems
        }
        contentHeight = if (items.isEmpty()) 0 else {
            // For example y 100, height 200, offsetY 10 and overflow 5 give 347, and bottomPadding
            // is then added.
            val contentMaxY = items.maxOf { (it.top + it.height + it.offsetY + it.overlap() + 32f).toInt() }
            contentMaxY + bottomPadding
        }
        // If newItems is empty, items, the cache, contentHeight and maxElevation all end up empty
        // or 0.
        maxElevation = if (items.isEmpty()) 0f else items.maxOf { it.zIndex }.toFloat()
        when {
            // The reset is deferred to onLayoutChildren. Otherwise an unlocked offset is clamped
            // once the view has a height: content 1500 and height 800 give a maxScroll of 700, so
            // an offset of 900 becomes 700.
            resetOffset -> pendingScrollReset = true
            !verticalLocked -> {
                val maxScroll = maxOf(0, contentHeight - height)
                if (height > 0 && scrollOffset > maxScroll) scrollOffset = maxScroll
            }
        }
        needsRelayout = true
        requestLayout()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Content that fits in the view cannot scroll, and returning 0 tells RecyclerView nothing
        // was consumed.
        if (contentHeight <= height) return 0
        val maxScroll = contentHeight - height
        val cur = scrollOffset
        // Clamped to the range 0..maxScroll. For example, cur 650, dy 100 and maxScroll 700 give
        // 50.
        val actual = when { cur + dy < 0 -> -cur; cur + dy > maxScroll -> maxScroll - cur; else -> dy }
        scrollOffset = cur + actual
        // Attached views are shifted first; the relayout then recycles views that left the window,
        // adds views that entered it, and places every visible view again at the new offset.
        offsetChildrenVertical(-actual)
        relayoutVisibleItems(recycler)
        return actual
    }

    /**
     * Only the scroll offset is saved, not the items.
     */
    override fun onSaveInstanceState(): Parcelable = SavedState(scrollOffset)
    override fun onRestoreInstanceState(state: Parcelable) {
        // Restored without clamping; the next onLayoutChildren still zeroes it while locked or
        // when a reset is pending.
        if (state is SavedState) scrollOffset = state.offset
    }

    data class SavedState(val offset: Int) : Parcelable {
        /**
         * Reads the single int in the same order that writeToParcel writes it.
         */
        constructor(p: Parcel) : this(p.readInt())
        override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeInt(offset) }
        override fun describeContents(): Int = 0
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel) = SavedState(parcel)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }

    /**
     * Casts both arguments to LayoutItem and orders them by ascending zIndex.
     */
    private class ZOrderComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T) = (first as LayoutItem).zIndex.compareTo((second as LayoutItem).zIndex)
    }

}
