/*
 * Window insets listener that reports the input method's visibility and bottom inset height to the
 * component's handleKeyboardVisibilityChange on every insets dispatch.
 */
package com.soltarex.feed.widget;

import android.view.View;
import android.view.WindowInsets;

public final class ImeInsetsListener implements View.OnApplyWindowInsetsListener {
    public final FeedDetailComponent component;
    
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        boolean imeVisible = insets.isVisible(WindowInsets.Type.ime());
        int imeHeight = insets.getInsets(WindowInsets.Type.ime()).bottom;
        component.handleKeyboardVisibilityChange(imeHeight, imeVisible);
        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }
    
    public ImeInsetsListener(FeedDetailComponent component) {
        super();
        this.component = component;
    }
}
