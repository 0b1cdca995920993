package com.lorvodex.xhstheme.view.swipeback;

/**
 * The swipe-back layout's touch settings (SwipeBackHelper sets them): how far, in pixels, a touch
 * must move from the edge before it counts as a swipe.
 */
public final class AnnounceViewState {
    public int touchSlop;

    public AnnounceViewState(int touchSlop) {
        this.touchSlop = touchSlop;
    }
}
