/*
 * Each run jumps the fragment's message RecyclerView to its first item, without animation.
 */
package com.soltarex.chat.messagepage.view

class ScrollToTopRunnable2(val fragment: MessageListFragment) : Runnable {
    override fun run() {
        val rv = fragment.messagePageView.msgRecyclerView
        rv.scrollToPosition(0)
    }
}
