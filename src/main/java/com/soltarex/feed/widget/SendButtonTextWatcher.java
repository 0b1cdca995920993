/*
 * Text watcher for the comment input. After each edit, it sets the send button's background to one
 * drawable when the input is empty and another when it has text, then asks the component to resize
 * the input.
 */
package com.soltarex.feed.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltarex.feed.R;

public final class SendButtonTextWatcher implements TextWatcher {
    public final FeedDetailComponent component;
    
    @Override
    public final void afterTextChanged(Editable s) {
        boolean isEmpty = false;
        // A null or zero-length Editable counts as empty and gets the plain corners drawable. Any
        // text gets the black edit drawable.
        if (s != null && s.length() != 0) 
            isEmpty = false;
        else 
            isEmpty = true;
        if (isEmpty) 
            component.binding.commentBoard.sendButton.setBackgroundResource(R.drawable.feed_detail_comment_btn_corners);
        else 
            component.binding.commentBoard.sendButton.setBackgroundResource(R.drawable.feed_detail_comment_edit_corners_black);
        // The resize runs on every change, including when the text is cleared, so the input's size
        // follows its content.
        FeedDetailComponent.resizeCommentInput(component);
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    public SendButtonTextWatcher(FeedDetailComponent component) {
        super();
        this.component = component;
    }
}
