/*
 * Global layout callback that estimates the keyboard height as the root view's height minus the
 * bottom of the visible window frame.
 */
package com.soltarex.feed.widget;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FeedDetailComponent component;
    
    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        component.binding.rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = component.binding.rootView.getHeight();
        int keypadHeight = (screenHeight - r.bottom);
        // The keyboard counts as visible when the gap exceeds 15% of the root height. For example,
        // a 2000 px root whose frame ends at 1300 gives 700, which is above the 300 threshold.
        component.handleKeyboardVisibilityChange(keypadHeight, keypadHeight > screenHeight * 0.15);
    }
    
    public KeyboardLayoutListener(FeedDetailComponent component) {
        super();
        this.component = component;
    }
}
