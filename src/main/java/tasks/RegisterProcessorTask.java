package tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.pluspanel.PlusPanelListener;
import chat.pluspanel.PlusPanelRegistry;

import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;

/**
 * The shrinker's merged two-value tasks, picked by kind:
 * 2: registers a plus-panel listener under its key (handed to the main thread by PlusPanelRegistry);
 * 4: scrolls the post detail to the comment that a notice pointed at, once the comment list shows
 * it (SwitchRunnable posts it after the layout refresh).
 */
public final class RegisterProcessorTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public RegisterProcessorTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                PlusPanelRegistry.listeners.put((String) first, (PlusPanelListener) second);
                break;
            case 4: {
                FeedDetailComponent component = (FeedDetailComponent) first;
                FeedDetailCommentData comment = (FeedDetailCommentData) second;
                int index = FeedDetailComponent.indexOfComment(component, comment.getId());
                RecyclerView list = component.binding.rvFeedDetailDynamicComment;
                View item = index < 0 || list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(index);
                if (item != null) {
                    int[] itemCoords = new int[2];
                    item.getLocationInWindow(itemCoords);
                    int[] scrollCoords = new int[2];
                    component.binding.nsvFeedDetailScroll.getLocationInWindow(scrollCoords);
                    component.binding.nsvFeedDetailScroll.smoothScrollTo(0, component.binding.nsvFeedDetailScroll.getScrollY() + itemCoords[1] - scrollCoords[1]);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
