/*
 * Handles a click with behavior fixed by the kind passed at construction. Kind 0 navigates to the
 * announcement route, and every other kind returns without navigating.
 */
package app.chat.ui;

import android.util.TypedValue;
import android.view.View;

import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager;

import java.util.LinkedList;

import router.threads.PendingRouteQueue;
import unnamed.AppHelpers;

public final class AnnounceClickListener implements View.OnClickListener {
    public final int kind;

    public AnnounceClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                LinkedList<Object> pendingRoutes = PendingRouteQueue.pendingRoutes;
                // Opens the campusx announce route through AppHelpers.showWithContext, with null
                // as the second argument and 3 as the third.
                AppHelpers.showWithContext("campusx://announce", null, 3);
                return;
            // Any kind other than 0 only reads a static TypedValue and returns.
            default:
                TypedValue typedValue = RNGestureHandlerButtonViewManager.ButtonViewGroup.s;
                return;
        }
    }
}
