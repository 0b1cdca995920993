/*
 * Keeps two scroll flags on a MaterialFormTabViewHolder. A state change to 0 sets
 * isByUserManualScroll. Each onScrolled2 logs both flags, logs an extra line when this is not the
 * first scroll callback and the flag is set, then clears firstOnScrollCallback. After that first
 * call, firstOnScrollCallback stays false.
 */
package materialtab;

import androidx.recyclerview.widget.GridLayoutManager;

import com.soltarex.album.select.ui.recyclerview.MaterialLoadMoreRecyclerView;
import com.soltarex.album.select.ui.tab.MaterialFormTabViewHolder;

import app.log.AppLogger;

public final class ScrollStateListener implements MaterialLoadMoreRecyclerView.ScrollListener {

    public final MaterialFormTabViewHolder holder;

    /**
     * Only the holder is kept; both other arguments go unused after construction.
     */
    public ScrollStateListener(MaterialFormTabViewHolder holder, GridLayoutManager layoutManager,
                        MaterialLoadMoreRecyclerView recyclerView) {
        this.holder = holder;
    }

    @Override
    public void onScrolled2() {
        MaterialFormTabViewHolder holder = this.holder;

        AppLogger.info("MaterialFormTabViewHolder",
                "onScroll called, firstOnScrollCallback is " + holder.firstOnScrollCallback
                        + ", isByUserManualScroll is " + holder.isByUserManualScroll);
        boolean firstOnScrollCallback = holder.firstOnScrollCallback;
        // The extra log fires only from the second callback onward, once a state change to 0 has
        // been seen.
        if (!firstOnScrollCallback && holder.isByUserManualScroll) {
            AppLogger.info("MaterialFormTabViewHolder",
                    "matchTimelineShowCondition called, result is false");
        }
        holder.firstOnScrollCallback = false;
    }

    @Override
    public void onScrollStateChange(int newState) {
        if (newState == 0) {
            // Only ever set to true here, never back to false.
            holder.isByUserManualScroll = true;
        }
    }
}
