/*
 * Gesture listener that performs the component's default statement on a double tap, except when
 * the tap lands inside the big-picture list, the comment list or the declare layout. It turns each
 * of those views' screen position and size into a Rect and tests the tap point against all three.
 * It logs the point, each rect and the outcome.
 */
package com.soltarex.feed.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.soltarex.feed.databinding.FeedMapCommonComponentBinding;

import app.log.AppLogger;
import unnamed.TextHashUtils;

public final class DoubleTapStatementListener extends GestureDetector.SimpleOnGestureListener {
    public final FeedDetailComponent component;
    
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        FeedDetailComponent component = this.component;
        AppLogger.debug("FeedDetailComponent", (("handleDoubleClickForStatement: Double tap detected at (" + e.getX()) + ", ") + e.getY() + ')');
        // The coordinates are truncated to whole pixels so they can be passed to Rect.contains,
        // which takes ints.
        int touchX = ((int) e.getX());
        int touchY = ((int) e.getY());
        int[] bigPicLocation = new int[2];
        int[] commentLocation = new int[2];
        int[] declareLocation = new int[2];
        FeedMapCommonComponentBinding binding = component.binding;
        binding.rvFeedDetailDynamicBigPic.getLocationOnScreen(bigPicLocation);
        View commentList = binding.rvFeedDetailDynamicComment;
        commentList.getLocationOnScreen(commentLocation);
        View declareLayout = binding.clFeedDetailDeclare;
        declareLayout.getLocationOnScreen(declareLocation);
        // Each rect runs from the view's on-screen top-left corner to that corner plus its width
        // and height. For example, a view at (0, 400) sized 1080 by 600 covers y from 400 up to
        // but not including 1000, because Rect.contains excludes the right and bottom edges.
        Rect bigPicRect = new Rect(bigPicLocation[0], bigPicLocation[1], (bigPicLocation[0] + binding.rvFeedDetailDynamicBigPic.getWidth()), (bigPicLocation[1] + binding.rvFeedDetailDynamicBigPic.getHeight()));
        Rect commentRect = new Rect(commentLocation[0], commentLocation[1], (commentLocation[0] + commentList.getWidth()), (commentLocation[1] + commentList.getHeight()));
        Rect declareRect = new Rect(declareLocation[0], declareLocation[1], (declareLocation[0] + declareLayout.getWidth()), (declareLocation[1] + declareLayout.getHeight()));
        AppLogger.debug("FeedDetailComponent", TextHashUtils.concatMixed("handleDoubleClickForStatement: Touch position: (", touchX, ", ", touchY, ")"));
        AppLogger.debug("FeedDetailComponent", "handleDoubleClickForStatement: BigPic rect: " + bigPicRect);
        AppLogger.debug("FeedDetailComponent", "handleDoubleClickForStatement: Comment rect: " + commentRect);
        AppLogger.debug("FeedDetailComponent", "handleDoubleClickForStatement: Declare rect: " + declareRect);
        // The statement runs only when the point falls in none of the three areas. A hit in any
        // one of them skips it, and the event is still consumed.
        if (!bigPicRect.contains(touchX, touchY) && !commentRect.contains(touchX, touchY) && !declareRect.contains(touchX, touchY)) {
            AppLogger.debug("FeedDetailComponent", "handleDoubleClickForStatement: Performing default statement");
            component.performDefaultStatement();
        } else 
            AppLogger.debug("FeedDetailComponent", "handleDoubleClickForStatement: Touch in excluded area, skipping statement");
        return true;
    }
    
    public DoubleTapStatementListener(FeedDetailComponent component) {
        super();
        this.component = component;
    }
}
