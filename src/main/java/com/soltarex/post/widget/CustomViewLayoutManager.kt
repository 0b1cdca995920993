package com.soltarex.post.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A layout manager that places its items along a path by angle: item i sits at
 * i * getAngleStep() less the scrolled angle, at the offsets the subclass gives for that angle.
 * Only items whose angle lies between getMinAngle() and getMaxAngle() are laid out. Scrolling
 * turns the path: a scroll of n pixels turns it by n / getFlingFactor() degrees, between the
 * first and the last item.
 *
 * orientation 0 scrolls horizontally, 1 vertically.
 */
abstract class CustomViewLayoutManager(context: Context, val orientation: Int) : RecyclerView.LayoutManager() {

    /** When set, the item with the larger getItemScale is drawn over the others. */
    var reorderEnabled: Boolean = false

    /** Left of the path's origin; -1 puts it at the left padding. */
    var initialOffsetX: Int = -1

    /** Top of the path's origin; Int.MAX_VALUE puts it at the top padding. */
    var initialOffsetY: Int = Int.MAX_VALUE

    /** The measured size of an item along the scroll direction (its width when horizontal). */
    var itemSize: Int = 0

    /** How far the path has turned, in degrees. */
    private var offsetAngle: Float = 0f

    abstract fun applyRotation(view: View?, angle: Float)

    abstract fun resetRadius()

    abstract fun getOffsetX(angle: Float): Int

    abstract fun getOffsetY(angle: Float): Int

    abstract fun getItemScale(angle: Float): Float

    abstract fun getFlingFactor(): Float

    abstract fun getMaxAngle(): Float

    abstract fun getMinAngle(): Float

    abstract fun getAngleStep(): Float

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollHorizontally(): Boolean = orientation == 0

    override fun canScrollVertically(): Boolean = orientation == 1

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            offsetAngle = 0f
            return
        }
        if (itemSize == 0) {
            val first = recycler.getViewForPosition(0)
            measureChildWithMargins(first, 0, 0)
            itemSize = if (orientation == 0) getDecoratedMeasuredWidth(first) else getDecoratedMeasuredHeight(first)
            recycler.recycleView(first)
        }
        resetRadius()
        offsetAngle = offsetAngle.coerceIn(0f, maxOffsetAngle(state.itemCount))
        layoutItems(recycler, state.itemCount)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        scrollBy(dx, recycler, state)

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        scrollBy(dy, recycler, state)

    override fun scrollToPosition(position: Int) {
        if (position < 0 || position >= itemCount) return
        offsetAngle = position * getAngleStep()
        requestLayout()
    }

    private fun maxOffsetAngle(count: Int): Float = ((count - 1).coerceAtLeast(0)) * getAngleStep()

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || delta == 0) return 0
        val factor = getFlingFactor()
        val target = (offsetAngle + delta / factor).coerceIn(0f, maxOffsetAngle(state.itemCount))
        val consumed = ((target - offsetAngle) * factor).toInt()
        offsetAngle = target
        layoutItems(recycler, state.itemCount)
        return consumed
    }

    private fun layoutItems(recycler: RecyclerView.Recycler, count: Int) {
        detachAndScrapAttachedViews(recycler)
        val visible = (0 until count).filter {
            val angle = it * getAngleStep() - offsetAngle
            angle >= getMinAngle() && angle <= getMaxAngle()
        }
        val order = if (reorderEnabled) {
            visible.sortedBy { getItemScale(it * getAngleStep() - offsetAngle) }
        } else {
            visible
        }
        val originX = if (initialOffsetX == -1) paddingLeft else initialOffsetX
        val originY = if (initialOffsetY == Int.MAX_VALUE) paddingTop else initialOffsetY
        for (position in order) {
            val angle = position * getAngleStep() - offsetAngle
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val left = originX + getOffsetX(angle)
            val top = originY + getOffsetY(angle)
            layoutDecorated(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view))
            applyRotation(view, angle)
        }
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }
}
