/*
 * Forwards a double tap from the big-picture adapter to performDefaultStatement on the
 * FeedDetailComponent given at construction. Each tap makes exactly that one call.
 */
package com.soltarex.feed.widget;

import com.soltarex.feed.detail.adapter.FeedDetailBigPictureAdapter;

public final class BigPictureDoubleTapListener implements FeedDetailBigPictureAdapter.OnDoubleTapListener {
    public final FeedDetailComponent component;

    public BigPictureDoubleTapListener(FeedDetailComponent feedDetailComponent) {
        this.component = feedDetailComponent;
    }

    @Override
    public final void onDoubleTap() {
        FeedDetailComponent feedDetailComponent = this.component;
        feedDetailComponent.performDefaultStatement();
    }
}
