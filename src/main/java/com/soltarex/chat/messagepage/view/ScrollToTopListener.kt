/*
 * Holds a RecyclerView at its first item, jumping to position 0 whenever a scroll leaves a
 * positive vertical offset.
 */
package com.soltarex.chat.messagepage.view

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (recyclerView.computeVerticalScrollOffset() > 0) {
            recyclerView.scrollToPosition(0)
        }
    }
}
