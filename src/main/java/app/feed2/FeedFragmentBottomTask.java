/*
 * Performs one UI step on a feed fragment, picked by mode. Mode 0 shows the compose view, mode 1
 * clears the fragment's busy flag, and any other mode smoothly scrolls the list to its last item.
 */
package app.feed2;

import com.soltarex.feed.databinding.FeedListBinding;
import com.soltarex.feed.list.FeedFragment;

public final class FeedFragmentBottomTask implements Runnable {
    public final int mode;
    public final FeedFragment fragment;

    public FeedFragmentBottomTask(FeedFragment feedFragment, int i) {
        this.mode = i;
        this.fragment = feedFragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FeedFragment feedFragment = this.fragment;
        switch (i) {
            case 0:
                FeedListBinding feedListBinding = feedFragment.binding;
                if (feedListBinding == null) {
                    feedListBinding = null;
                }
                // 0 is View.VISIBLE.
                feedListBinding.composeView.setVisibility(0);
                return;
            case 1:
                feedFragment.busy = false;
                return;
            default:
                FeedListBinding feedListBinding2 = feedFragment.binding;
                if (feedListBinding2 == null) {
                    feedListBinding2 = null;
                }
                // An empty adapter has no last item, so nothing is scrolled.
                int count = feedFragment.adapter.getItemCount();
                if (count > 0) {
                    // With 5 items this scrolls to index 4.
                    feedListBinding2.recyclerView.smoothScrollToPosition(count - 1);
                }
                return;
        }
    }
}
