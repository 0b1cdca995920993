/*
 * Looks up the fragment's RecyclerView each time it runs, not when it is constructed.
 */
package com.soltarex.chat.messagepage.view

/** 辅助 Runnable：滚动列表到顶部 */
class ScrollToTopRunnable(val fragment: MessageListFragment) : Runnable {
    override fun run() {
        val rv = fragment.messagePageView.msgRecyclerView
        rv.scrollToPosition(0)
    }
}
