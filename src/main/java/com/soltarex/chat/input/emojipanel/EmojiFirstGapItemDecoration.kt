/*
 * Adds a gap before the first item of a list: `vertical` is always true, so only a top offset is
 * ever set.
 */
package com.soltarex.chat.input.emojipanel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmojiFirstGapItemDecoration(val gap: Int) : RecyclerView.ItemDecoration() {
    val vertical = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (vertical) {
            // Layout position 0 only, so later rows get no offset.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = gap
            }
        } else {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = gap
            }
        }
    }
}
