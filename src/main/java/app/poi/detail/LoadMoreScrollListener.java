/*
 * Starts loading more POI feed items when the scroll view moves downward and comes within 500
 * pixels of its content's bottom. It reads the paging state from the component's view model and
 * stores the newly launched job back into the view model's feedJob field.
 */
package app.poi.detail;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelKt;

import app.log.AppLogger;

import com.soltarex.feed.poi.viewmodel.LoadMoreFeedsContinuation;
import com.soltarex.feed.poi.viewmodel.PoiDetailViewModel;

import h20.l1_2;

public final class LoadMoreScrollListener implements android.view.View.OnScrollChangeListener {

    public final PoiDetailComponent component;

    public LoadMoreScrollListener(PoiDetailComponent poiDetailComponent) {
        this.component = poiDetailComponent;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only downward scrolls, where scrollY grew, are considered; upward or unchanged positions
        // do nothing.
        if (scrollY - oldScrollY > 0) {
            NestedScrollView nestedScrollView = (NestedScrollView) view;
            View childAt = nestedScrollView.getChildAt(0);
            int bottom = childAt.getBottom();
            int height = nestedScrollView.getHeight();
            // Distance left to the bottom of the content
            int remaining = bottom - (nestedScrollView.getScrollY() + height);
            PoiDetailComponent poiDetailComponent = this.component;
            // Bails out while the component has a pending update or more than 500 px remain; e.g.
            // bottom 3000, scrollY 1800, height 800 gives 400, which proceeds.
            if (poiDetailComponent.hasPendingUpdate || remaining > 500) {
                return;
            }
            PoiDetailViewModel viewModel = poiDetailComponent.getViewModel();
            if (!viewModel.hasMore) {
                AppLogger.debug("PoiDetailViewModel", "loadMoreFeeds: no more data");
                return;
            }
            l1_2 feedJob = viewModel.feedJob;
            if (feedJob != null) {
                feedJob.a(null);
            }
            // The new job's coroutine runs in the view model's scope and loads feeds for the
            // component's current POI id.
            viewModel.feedJob = h20.e.b(ViewModelKt.getViewModelScope(viewModel), null, null, new LoadMoreFeedsContinuation(viewModel, poiDetailComponent.currentPoiId, null), 3);
        }
    }
}
