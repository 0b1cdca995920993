/*
 * Runs one of two UI tasks on the post activity, chosen by mode. Mode 0 smoothly scrolls the image
 * grid to its last item. Any other mode hides the loading view and closes the activity.
 */
package app.campus.post;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.post.activity.CampusPostActivity;

/**
 * 滚动或结束发布任务。
 *
 * 行为由 mode 决定。
 */
public final class ScrollOrFinishTask implements java.lang.Runnable {
    public final int mode;
    public final CampusPostActivity activity;

    public ScrollOrFinishTask(CampusPostActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                RecyclerView grid = activity.getBinding().imageRecyclerView;
                RecyclerView.Adapter adapter = grid.getAdapter();
                // lastIndex stays -1 with no adapter and becomes -1 with zero items, so an empty
                // grid is never scrolled; with three items it is 2.
                int lastIndex = -1;
                if (adapter != null) {
                    int count = adapter.getItemCount();
                    lastIndex = count - 1;
                }
                if (lastIndex >= 0) {
                    activity.getBinding().imageRecyclerView.smoothScrollToPosition(lastIndex);
                }
                break;
            default:
                activity.getBinding().loadingView.hide();
                activity.finish();
                break;
        }
    }
}
