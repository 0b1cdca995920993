/*
 * Runs one of two steps on a feed fragment, chosen by mode. Mode 0 clears the fragment's busy
 * flag; any other mode makes the compose view visible.
 */
package app.feed2;

import com.soltarex.feed.databinding.FeedListBinding;
import com.soltarex.feed.list.FeedFragment;

public final class FeedFragmentHideTask implements Runnable {
    public final int mode;
    public final FeedFragment fragment;

    public FeedFragmentHideTask(FeedFragment feedFragment, int i) {
        this.mode = i;
        this.fragment = feedFragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FeedFragment feedFragment = this.fragment;
        switch (i) {
            case 0:
                // Only the flag changes here; no view is touched.
                feedFragment.busy = false;
                return;
            default:
                FeedListBinding feedListBinding = feedFragment.binding;
                if (feedListBinding == null) {
                    feedListBinding = null;
                }
                // 0 is View.VISIBLE.
                feedListBinding.composeView.setVisibility(0);
                return;
        }
    }
}
