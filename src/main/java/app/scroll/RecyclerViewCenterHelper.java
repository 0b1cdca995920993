package app.scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewCenterHelper {
    /**
     * Smoothly scrolls the list so that the item at {@code index} ends up in its middle.
     * Items outside the visible range are estimated from the size of the first visible item
     * along the scroll axis.
     */
    public static final void smoothScrollToCenter(RecyclerView recyclerView, int index) {
        // Only a LinearLayoutManager can be measured here. With any other manager, or none, the
        // method returns without scrolling.
        if (recyclerView.getLayoutManager() == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int centerScroll = 0;
        if (recyclerView.getLayoutManager() != null && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            LinearLayoutManager layoutManager2 = (LinearLayoutManager) recyclerView.getLayoutManager();
            OrientationHelper mainOri = OrientationHelper.createOrientationHelper(layoutManager2, layoutManager2.getOrientation());
            int firstItem = layoutManager2.findFirstVisibleItemPosition();
            View firstView = layoutManager2.findViewByPosition(firstItem);
            // The first visible item's size along the scroll axis stands in for every off-screen item. If that view is
            // not laid out it is 0, and the estimate collapses onto the anchor's centre.
            int leftItemWidth = firstView != null
                    ? (layoutManager2.getOrientation() == LinearLayoutManager.HORIZONTAL ? firstView.getWidth() : firstView.getHeight()) : 0;
            int lastItem = layoutManager2.findLastCompletelyVisibleItemPosition();
            // Stays false when the anchor view is not laid out; the scroll distance is then 0.
            boolean anchorFound = false;
            if (index < firstItem) {
                View firstView2 = layoutManager2.findViewByPosition(firstItem);
                if (firstView2 != null) {
                    int abs = mainOri.getDecoratedStart(firstView2) + (mainOri.getDecoratedMeasurement(firstView2) / 2);
                    // Example: index 2, firstItem 5, width 100 and anchor centre 50 give (2 - 5) *
                    // 100 + 50 = -250.
                    centerScroll = ((index - firstItem) * leftItemWidth) + abs;
                    anchorFound = true;
                }
            } else if (index > lastItem) {
                View lastView = layoutManager2.findViewByPosition(lastItem);
                if (lastView != null) {
                    int abs2 = mainOri.getDecoratedStart(lastView) + (mainOri.getDecoratedMeasurement(lastView) / 2);
                    centerScroll = ((index - lastItem) * leftItemWidth) + abs2;
                    anchorFound = true;
                }
            } else {
                View centerView = layoutManager2.findViewByPosition(index);
                if (centerView != null) {
                    int start = mainOri.getDecoratedStart(centerView);
                    centerScroll = (mainOri.getDecoratedMeasurement(centerView) / 2) + start;
                    anchorFound = true;
                }
            }
            if (anchorFound) {
                if (layoutManager2.getClipToPadding()) {
                    // Turns the item centre into a distance from the list centre. Example: padding
                    // 20, space 400 and item centre 300 give 300 - (20 + 200) = 80.
                    centerScroll -= mainOri.getStartAfterPadding() + (mainOri.getTotalSpace() / 2);
                } else {
                    centerScroll -= mainOri.getEnd() / 2;
                }
            }
        }
        // The delta is applied on the list's orientation axis only.
        if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            recyclerView.smoothScrollBy(centerScroll, 0);
        } else if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            recyclerView.smoothScrollBy(0, centerScroll);
        }
    }
}
