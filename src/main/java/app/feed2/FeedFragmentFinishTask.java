/*
 * Runs one of two UI steps on a feed fragment, chosen by mode. Mode 0 hides the compose view and
 * clears the busy flag; any other mode shows the compose view.
 */
package app.feed2;

import com.soltarex.feed.databinding.FeedListBinding;
import com.soltarex.feed.list.FeedFragment;

public final class FeedFragmentFinishTask implements Runnable {
    public final int mode;
    public final FeedFragment fragment;

    public FeedFragmentFinishTask(FeedFragment feedFragment, int i) {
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
                // 8 is View.GONE, so the view takes no layout space; busy is cleared only after
                // the view is hidden.
                feedListBinding.composeView.setVisibility(8);
                feedFragment.busy = false;
                return;
            default:
                FeedListBinding feedListBinding2 = feedFragment.binding;
                if (feedListBinding2 == null) {
                    feedListBinding2 = null;
                }
                // 0 is View.VISIBLE.
                feedListBinding2.composeView.setVisibility(0);
                return;
        }
    }
}
