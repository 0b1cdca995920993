/*
 * Reacts to each edit of the comment input once the change is applied. In that order, it refreshes
 * the send button's background, resizes the input and saves the draft. The before-change and
 * during-change callbacks do nothing.
 */
package com.soltarex.feed.widget;

import android.text.Editable;
import android.text.TextWatcher;

import feed.detail.manager.CommentImageManager;

public final class CommentTextWatcher implements TextWatcher {
    public final FeedDetailComponent component;
    public CommentTextWatcher(FeedDetailComponent component) {
        this.component = component;
    }
     @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
     @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
     @Override
    public final void afterTextChanged(Editable s) {
        FeedDetailComponent component = this.component;
        CommentImageManager imageManager = component.commentImageManager;
        imageManager.updateSendButtonBackground();
        FeedDetailComponent.resizeCommentInput(component);
        component.saveDraft();
    }
}
