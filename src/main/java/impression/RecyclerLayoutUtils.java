/*
 * Finds the first and last visible adapter positions of a RecyclerView, for
 * StaggeredGridLayoutManager and LinearLayoutManager, which also covers its grid subclass; any
 * other or missing layout manager gives -1. For staggered grids the per-span arrays are reduced to
 * one value, with -1 meaning a span shows nothing.
 */
package impression;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class RecyclerLayoutUtils {
    /**
     * The RecyclerView must not be null; its layout manager is read at once.
     */
    public static final int getFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null makes the manager allocate an array with one entry per span. A span
            // with no visible child reports -1, which is skipped unless every span is empty, e.g.
            // {-1, 3} gives 3.
            int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            if (firstVisibleItemPositions.length == 0) {
                return -1;
            }
            // Smallest first-visible position over all spans
            int min = firstVisibleItemPositions[0];
            for (int index = 1; index < firstVisibleItemPositions.length; index++) {
                if (firstVisibleItemPositions[index] != -1 && (min == -1 || min > firstVisibleItemPositions[index])) {
                    min = firstVisibleItemPositions[index];
                }
            }
            return min;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return -1;
    }

    public static final int getLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            if (lastVisibleItemPositions.length == 0) {
                return -1;
            }
            // Largest last-visible position over all spans
            int max = lastVisibleItemPositions[0];
            for (int index = 1; index < lastVisibleItemPositions.length; index++) {
                if (max < lastVisibleItemPositions[index]) {
                    max = lastVisibleItemPositions[index];
                }
            }
            return max;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }
}
