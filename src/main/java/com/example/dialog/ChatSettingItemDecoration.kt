/*
 * Draws a white rounded background behind each visible settings row and spaces rows into groups by
 * comparing each item's groupedId with its neighbours. Both getItemOffsets and onDraw rely on
 * isGroupStart and isGroupEnd. A run of rows with equal groupedId gets a gap above its first row
 * and below its last. It also gets rounded top corners on the first row and rounded bottom corners
 * on the last. Paint colour and corner radius are read from the adapter's context once, at
 * construction.
 */
package com.example.dialog

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.soltarex.chat.R
import com.soltarex.chat.conversation.setting.ChatSettingAdapter

class ChatSettingItemDecoration(val adapter: ChatSettingAdapter) : RecyclerView.ItemDecoration() {

    val paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(adapter.context, R.color.white)
    }

    /**
     * Converts 16dp to pixels, so a density of 3 gives a 48px radius.
     */
    val cornerRadius = 16f * adapter.context.resources.displayMetrics.density
    /**
     * Unlike cornerRadius, this gap and the 16px side insets are raw pixels that do not scale with
     * density.
     */
    val verticalGap = 32

    fun isGroupStart(position: Int): Boolean {
        if (position == 0) return true
        // A missing item at the position does not count as a start, while a missing previous item
        // does.
        val current = adapter.getItemAt(position) ?: return false
        val prev = adapter.getItemAt(position - 1) ?: return true
        return current.groupedId != prev.groupedId
    }

    fun isGroupEnd(position: Int): Boolean {
        // The last adapter index ends its group before position + 1 is read, so the lookup never
        // goes past the end.
        if (position == adapter.itemCount - 1) return true
        val current = adapter.getItemAt(position) ?: return false
        val next = adapter.getItemAt(position + 1) ?: return true
        return current.groupedId != next.groupedId
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Rows whose item is missing keep zero offsets.
        adapter.getItemAt(position) ?: return

        outRect.left = 16
        outRect.right = 16

        val isStart = isGroupStart(position)
        val isEnd = isGroupEnd(position)

        // A one-row group gets 32px above and below it. A three-row group gets 32px above the
        // first row, 32px below the last and nothing between rows.
        when {
            isStart && isEnd -> { outRect.top = verticalGap; outRect.bottom = verticalGap }
            isStart -> { outRect.top = verticalGap; outRect.bottom = 0 }
            isEnd -> { outRect.top = 0; outRect.bottom = verticalGap }
            else -> { outRect.top = 0; outRect.bottom = 0 }
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)

        // onDraw runs before the children draw, so the background sits beneath each row.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue

            val isStart = isGroupStart(position)
            val isEnd = isGroupEnd(position)

            // The shape covers only the child's own bounds, so the offset space around it stays
            // unpainted.
            val rect = RectF(
                child.left.toFloat(),
                child.top.toFloat(),
                child.right.toFloat(),
                child.bottom.toFloat()
            )

            // addRoundRect reads x,y radius pairs for top-left, top-right, bottom-right and
            // bottom-left in that order, and the zeroed entries leave middle rows square.
            val radii = FloatArray(8)
            if (isStart) {
                radii[0] = cornerRadius; radii[1] = cornerRadius
                radii[2] = cornerRadius; radii[3] = cornerRadius
            }
            if (isEnd) {
                radii[4] = cornerRadius; radii[5] = cornerRadius
                radii[6] = cornerRadius; radii[7] = cornerRadius
            }

            val path = Path().apply {
                addRoundRect(rect, radii, Path.Direction.CW)
            }

            c.drawPath(path, paint)
        }
    }
}
