/*
 * Global layout callback that keeps the comment board and the soft keyboard in step with the
 * board's visibility on each layout pass. When the board is gone, it restores the input's default
 * hint. When the board is shown while neither the keyboard nor the emoji panel is up, it focuses
 * the input, opens the keyboard, shows the board and raises it above its siblings. Both branches
 * log the visibility and the related flags.
 */
package com.soltarex.feed.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.soltarex.feed.databinding.FeedDetailCommentBoardBinding;
import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;

import kotlin.jvm.internal.Intrinsics;

import app.log.AppLogger;

public final class CommentBoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FeedDetailComponent component;
    
    @Override
    public final void onGlobalLayout() {
        FeedMapCommonComponentBinding binding = component.binding;
        // The hint is reset only when it differs, because an unconditional setHint would request
        // another layout on every pass.
        if (component.commentBoardLayout.getVisibility() == View.GONE) {
            AppLogger.debug("FeedDetailComponent", "commentBoardLayout visibility changed: GONE");
            if (!Intrinsics.areEqual(binding.commentBoard.commentInput.getHint().toString(), "说点什么…")) 
                binding.commentBoard.commentInput.setHint("说点什么…");
        } else {
            AppLogger.debug("FeedDetailComponent", ((("commentBoardLayout visibility changed: VISIBLE, isKeyboardVisible=" + component.keyboardVisible) + ", emojiPanelVisible=") + (binding.commentBoard.emojiPanel.getVisibility() == View.VISIBLE)));
            // Both the keyboard and the emoji panel must be hidden, so a board that is already
            // showing the emoji panel is not switched over to the keyboard.
            if (!component.keyboardVisible) {
                FeedDetailCommentBoardBinding commentBoard = binding.commentBoard;
                if (commentBoard.emojiPanel.getVisibility() == View.GONE) {
                    EditText commentInput = commentBoard.commentInput;
                    commentInput.requestFocus();
                    component.showKeyboard(commentInput);
                    component.showCommentBoard();
                    // bringToFront moves the board last among its parent's children, so it draws
                    // over them.
                    component.commentBoardLayout.bringToFront();
                }
            }
        }
    }
    
    public CommentBoardLayoutListener(FeedDetailComponent component) {
        super();
        this.component = component;
    }
}
