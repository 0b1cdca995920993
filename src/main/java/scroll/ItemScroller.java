package scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.preview.view.MaterialPreviewActivity;

/**
 * Posted by the preview's bottom strip when one of its thumbnails is tapped (missing from the tree;
 * written from its caller, BottomViewCallback, which builds it with kind 1): the preview's pager
 * moves to that item's page. The strip's highlight follows once the pager settles there.
 */
public final class ItemScroller implements Runnable {
    public final int position;
    public final Object target;
    public final int kind;
    public final Item item;

    public ItemScroller(int position, Object target, int kind, Item item) {
        this.position = position;
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = ((MaterialPreviewActivity) target).recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }
}
