/*
 * Runnable that jumps a RecyclerView to a captured adapter position when it runs, without
 * animating the scroll.
 */
package com.soltarex.feed.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollToPositionRunnable(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        this.recyclerView.scrollToPosition(this.position);
    }

}
