/*
 * Holds two ViewStub references passed in by the caller; it looks nothing up itself.
 */
package com.soltarex.feed.databinding;

import android.view.ViewStub;

public final class FeedDetailComponentActivityLayoutBinding {
    public final ViewStub primaryStub;
    public final ViewStub secondaryStub;

    public FeedDetailComponentActivityLayoutBinding(ViewStub primaryStub, ViewStub secondaryStub) {
        this.primaryStub = primaryStub;
        this.secondaryStub = secondaryStub;
    }
}
