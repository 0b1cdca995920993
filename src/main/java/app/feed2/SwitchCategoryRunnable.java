/*
 * Logs the state of the feed fragment at one view pager position after a category switch. It asks
 * the activity's page adapter for the fragment at that position and does nothing when there is
 * none or it is not a FeedFragment. The message carries the fragment's hash code, the category,
 * and whether the fragment is added and visible. For an added fragment it also reports whether the
 * secondary refresh layout is refreshing.
 */
package app.feed2;

import androidx.fragment.app.Fragment;

import com.soltarex.feed.databinding.FeedListBinding;
import com.soltarex.feed.list.FeedActivity;
import com.soltarex.feed.list.FeedFragment;

import app.log.AppLogger;


public final class SwitchCategoryRunnable implements Runnable {
    public final FeedActivity activity;
    public final int position;
    public final int category;

    public SwitchCategoryRunnable(FeedActivity feedActivity, int position, int category) {
        this.activity = feedActivity;
        this.position = position;
        this.category = category;
    }

    @Override
    public final void run() {
        Fragment fragment = this.activity.getPageAdapter().findFragment(this.position);
        if (fragment != null) {
            FeedFragment feedFragment2 = fragment instanceof FeedFragment ? (FeedFragment) fragment : null;
            if (feedFragment2 != null) {
                // Added and visible are read once, before either message is built, so both log
                // forms report the same snapshot.
                boolean isAdded = feedFragment2.isAdded();
                boolean isVisible = feedFragment2.isVisible();
                // Only an added fragment's binding is inspected; the other branch leaves out the
                // refresh state.
                if (feedFragment2.isAdded()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("FeedFragment");
                    sb.append(feedFragment2.hashCode());
                    sb.append(" isRefreshing: ");
                    FeedListBinding feedListBinding = feedFragment2.binding;
                    if (feedListBinding == null) {
                        feedListBinding = null;
                    }
                    // Writes the refreshing state as true or false, or the word null when there is
                    // no binding.
                    sb.append(feedListBinding != null ? String.valueOf(feedListBinding.secondaryRefreshLayout.isRefreshing()) : "null");
                    sb.append(" switchCategory: ");
                    sb.append(this.category);
                    sb.append(" added: ");
                    sb.append(isAdded);
                    sb.append(" visible: ");
                    sb.append(isVisible);
                    AppLogger.debug("FeedFragment", sb.toString());
                } else {
                    // Same fields minus the refresh state; hash 12345 with category 2 gives
                    // FeedFragment12345 switchCategory: 2 added: false visible: false.
                    AppLogger.debug("FeedFragment", new StringBuilder("FeedFragment").append(feedFragment2.hashCode()).append(" switchCategory: ").append(this.category).append(" added: ").append(isAdded).append(" visible: ").append(isVisible).toString());
                }
            }
        }
    }
}
