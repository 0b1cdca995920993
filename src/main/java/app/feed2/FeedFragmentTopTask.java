/*
 * Wraps one action on a feed fragment's list binding in a Runnable. The fragment and mode are
 * fixed at construction, so one class serves both actions.
 */
package app.feed2;

import android.view.View;

import com.soltarex.feed.databinding.FeedListBinding;
import com.soltarex.feed.list.FeedFragment;

/**
 * mode 0 jumps the list to its first item without animation. Any other mode makes the compose view
 * visible.
 */
public final class FeedFragmentTopTask implements Runnable {
    public final int mode;
    public final FeedFragment fragment;

    public FeedFragmentTopTask(FeedFragment feedFragment, int mode) {
        this.mode = mode;
        this.fragment = feedFragment;
    }

    @Override
    public final void run() {
        FeedFragment feedFragment = this.fragment;
        switch (this.mode) {
            case 0:
                FeedListBinding feedListBinding = feedFragment.binding;
                if (feedListBinding == null) {
                    feedListBinding = null;
                }
                // scrollToPosition jumps at once, unlike the smooth scroll FeedFragmentBottomTask
                // uses to reach the bottom.
                feedListBinding.recyclerView.scrollToPosition(0);
                return;
            default:
                FeedListBinding feedListBinding2 = feedFragment.binding;
                if (feedListBinding2 == null) {
                    feedListBinding2 = null;
                }
                feedListBinding2.composeView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
