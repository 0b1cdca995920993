/*
 * Holds one static helper that animates a RecyclerView to the end of its content with a single
 * smoothScrollBy call.
 */
package app.album.ui;

import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewScrollUtils {
    /**
     * Smoothly scrolls a LinearLayoutManager list by its remaining distance along its orientation
     * over 200 ms. Without a linear layout manager it does nothing.
     */
    public static final void scrollToEnd(RecyclerView recyclerView, AccelerateInterpolator interpolator) {
        if (recyclerView.getLayoutManager() == null) {
        } else {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 剩余可滚动的距离
                int reverScroll = 0;
                // Remaining distance is scroll range minus visible extent minus current offset:
                // range 3000, extent 1000 and offset 1500 give 500 px; with no adapter it stays 0
                // and the scroll moves nothing.
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager && recyclerView.getAdapter() != null) {
                    reverScroll = mLayoutManager.getOrientation() == RecyclerView.VERTICAL
                            ? recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - recyclerView.computeVerticalScrollOffset()
                            : recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent() - recyclerView.computeHorizontalScrollOffset();
                }

                // Only the axis matching the orientation moves, the other delta being 0, and the
                // given interpolator shapes the 200 ms animation.
                if (mLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                    recyclerView.smoothScrollBy(reverScroll, 0, interpolator, 200);
                } else if (mLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                    recyclerView.smoothScrollBy(0, reverScroll, interpolator, 200);
                }
            }

        }
    }
}
