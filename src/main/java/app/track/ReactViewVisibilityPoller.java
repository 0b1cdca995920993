/*
 * Checks on each run whether the React root view shows content. It walks the view tree breadth
 * first, counting non-empty ReactTextViews that are visible inside the vertical band the monitor
 * defines. Two such views end the search, notify the monitor's listener and stop polling. Fewer
 * reschedule the monitor's poller on its main-thread handler after 50 ms. Once 10 seconds have
 * passed since startTimeMillis, polling ends without a callback; both endings set the monitor's
 * found flag.
 */
package app.track;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.views.text.ReactTextView;
import com.lorvodex.xhsreactnative.view.XhsReactView;

import java.util.LinkedList;

public final class ReactViewVisibilityPoller implements Runnable {
    public final long startTimeMillis;
    public final ReactViewMonitor monitor;
    public final ReactRootView rootView;

    public ReactViewVisibilityPoller(long startTimeMillis, ReactViewMonitor monitor, XhsReactView rootView) {
        this.startTimeMillis = startTimeMillis;
        this.monitor = monitor;
        this.rootView = rootView;
    }

    @Override
    public final void run() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - this.startTimeMillis;
        ReactViewMonitor reactViewMonitor = this.monitor;
        // The 10 000 ms window is measured from startTimeMillis, not from the first run.
        if (elapsed < 10000L) {
            int visibleCount = 0;
            boolean found = false;
            // Only ViewGroups enter the queue; leaf views are checked as they are met while
            // scanning their parent.
            LinkedList<ViewGroup> linkedList = new LinkedList<>();
            linkedList.add(this.rootView);
            // Breadth-first search until two visible, non-empty text views are found
            search:
            while (!linkedList.isEmpty()) {
                ViewGroup viewGroup = linkedList.removeFirst();
                int childCount = viewGroup.getChildCount();
                for (int index = 0; index < childCount; ++index) {
                    View v = viewGroup.getChildAt(index);
                    if (v instanceof ViewGroup) {
                        linkedList.addLast((ViewGroup) viewGroup.getChildAt(index));
                    } else if (v instanceof ReactTextView
                            && !TextUtils.isEmpty(((ReactTextView) v).getText().toString())) {
                        boolean isVisible = false;
                        // 0 is View.VISIBLE, so INVISIBLE or GONE text views never count.
                        if (v.getVisibility() == 0) {
                            Rect rect = new Rect();
                            if (v.getGlobalVisibleRect(rect)) {
                                int width = rect.width();
                                // The rect needs non-zero area, must reach below topBoundary and
                                // must start above screenHeight minus bottomOffset. With
                                // topBoundary 200, screenHeight 2000 and bottomOffset 150, a view
                                // spanning 100 to 180 fails (bottom not above 200), and one
                                // starting at 1860 fails (top not below 1850).
                                if (rect.height() * width > 0 && rect.bottom > reactViewMonitor.topBoundary && rect.top < reactViewMonitor.screenHeight - reactViewMonitor.bottomOffset) {
                                    isVisible = true;
                                }
                            }
                        }
                        // visibleCount only grows for visible views, and the labeled break leaves
                        // both loops as soon as it reaches 2.
                        if (isVisible && ++visibleCount >= 2) {
                            found = true;
                            break search;
                        }
                    }
                }
            }
            if (found) {
                ProgressCallback listener = reactViewMonitor.listener;
                if (listener != null) {
                    listener.onProgress(elapsed, currentTimeMillis);
                }
                reactViewMonitor.found = true;
                // A null token clears every queued callback and message, so no poll still waiting
                // will run.
                reactViewMonitor.handler.removeCallbacksAndMessages(null);
            } else if (!reactViewMonitor.found) {
                Handler handler = reactViewMonitor.handler;
                ReactViewVisibilityPoller poller = reactViewMonitor.poller;
                // Removing first keeps at most one pending copy of the poller in the queue.
                handler.removeCallbacks(poller);
                handler.postDelayed(poller, 50L);
            }
        } else {
            reactViewMonitor.found = true;
            reactViewMonitor.handler.removeCallbacksAndMessages(null);
        }
    }
}
