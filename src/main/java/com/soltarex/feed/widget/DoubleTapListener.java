/*
 * Gesture listener that sends every double tap on the attached view to the component's
 * performDefaultStatement, and reports the event as consumed.
 */
package com.soltarex.feed.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final FeedDetailComponent component;
    
    // Double tap performs the default statement
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        component.performDefaultStatement();
        return true;
    }
    
    public DoubleTapListener(FeedDetailComponent component) {
        super();
        this.component = component;
    }
}
