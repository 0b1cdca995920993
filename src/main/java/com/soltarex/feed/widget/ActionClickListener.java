/*
 * Click listener that forwards a tap to the detail component's share action for the captured post.
 * The kind value picks a branch, and both shown branches, case 0 and the default, call shareFeed
 * with that post.
 */
package com.soltarex.feed.widget;

import android.view.View;

import com.soltarex.feed.model.FeedDetailPost;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public final FeedDetailComponent component;

    public final FeedDetailPost post;

    public ActionClickListener(FeedDetailComponent component, FeedDetailPost post, int kind) {

        this.kind = kind;
        this.component = component;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        FeedDetailPost post = this.post;
        FeedDetailComponent component = this.component;
        switch (kind) {
            case 0:
                component.shareFeed(post);
                return;
            default:
                component.shareFeed(post);
                return;
        }

    }
}
