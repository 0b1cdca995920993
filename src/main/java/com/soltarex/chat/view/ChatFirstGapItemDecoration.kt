/*
 * Adds a spacing offset only to the view at layout position 0 of a list run by a
 * LinearLayoutManager; other layout managers get no offset. With isReversed set to true, the gap
 * goes on the right edge for horizontal lists and the bottom edge for vertical ones.
 */
package com.soltarex.chat.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatFirstGapItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * Picks the edge for the gap: true selects right or bottom, false would select left or top.
     */
    private val isReversed = true
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        when (layoutManager.orientation) {
            RecyclerView.HORIZONTAL -> {
                if (parent.getChildLayoutPosition(view) == 0) {
                    if (isReversed) outRect.right = spacing else outRect.left = spacing
                }
            }
            RecyclerView.VERTICAL -> {
                if (parent.getChildLayoutPosition(view) == 0) {
                    if (isReversed) outRect.bottom = spacing else outRect.top = spacing
                }
            }
        }
    }
}
