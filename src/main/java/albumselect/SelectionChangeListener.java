/*
 * Listens to the selected-items strip of the album picker and applies each edit to the fragment's
 * shared selection cache, then tells every media adapter what changed. A move reorders the cache
 * in place. A swap or a click removes items through both of the cache's removal methods, and a
 * long press opens a preview. Adapters get a full refresh when the selection is or was at its
 * limit, and a payload update for a single item otherwise.
 */
package albumselect;

import android.view.View;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.album.select.ui.recyclerview.MaterialSelectBaseAdapter;

import java.util.Iterator;

import app.log.AppLogger;
import app.media.ItemCache;

import select.api.MaterialSelectView;

/** Keeps the selection and the adapters in step with edits made in the selected-items list. */
public final class SelectionChangeListener implements MaterialSelectView.OnItemInteractListener {
    public final MaterialSelectFragment fragment;

    public SelectionChangeListener(MaterialSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemMoved(int i, int i2) {
        MaterialSelectFragment fragment = this.fragment;
        // Removes by object, then inserts at the target index: moving 0 to 2 in [A, B, C] gives
        // [B, C] and then [B, C, A].
        Item item = (Item) fragment.selectedItems.items.get(i);
        fragment.selectedItems.items.remove(item);
        fragment.selectedItems.items.add(i2, item);
        Iterator<MaterialSelectBaseAdapter> it = fragment.adapters.iterator();
        while (it.hasNext()) {
            MaterialSelectBaseAdapter next = it.next();
            next.getClass();
            AppLogger.debug("CapaAlbumBaseAdapter", "movePosition: fromPos = " + i + ", toPos: " + i2);
            ItemCache itemCache = next.getSelectionSource();
            if (itemCache != null) {
                // Only the two end positions are redrawn, read from each adapter's own selection
                // source after the move; adapters without a source are skipped.
                next.notifyItemChangedWithPayload((Item) itemCache.items.get(i), false, null);
                next.notifyItemChangedWithPayload((Item) itemCache.items.get(i2), false, null);
            }
        }
        fragment.updateBottomPanel();
    }

    @Override
    public final void onItemSwapped(Item item, Item item2) {
        MaterialSelectFragment fragment = this.fragment;
        // item2 leaves the selection through both removal calls before item is appended, so the
        // swapped-in item lands last in the order.
        fragment.selectedItems.removeItem(item2);
        fragment.selectedItems.removeItemAndReindex(item2);
        fragment.selectedItems.getClass();
        ItemCache.logItemSize(item);
        fragment.selectedItems.items.add(item);
        Iterator<MaterialSelectBaseAdapter> it = fragment.adapters.iterator();
        while (it.hasNext()) {
            MaterialSelectBaseAdapter next = it.next();
            // The limit is checked after the swap, once for each adapter.
            if (fragment.selectedItems.isFull()) {
                next.notifyDataSetChanged();
            } else {
                next.notifyItemChangedWithPayload(item2, true, null);
            }
        }
    }

    @Override
    public final void onItemClick(Item item) {
        MaterialSelectFragment fragment = this.fragment;
        // Read before the removal, because removing an item means the cache is no longer full; a
        // selection that was full gets a full refresh, otherwise only the removed item is redrawn.
        boolean isFull = fragment.selectedItems.isFull();
        fragment.selectedItems.removeItem(item);
        fragment.selectedItems.removeItemAndReindex(item);
        Iterator<MaterialSelectBaseAdapter> it = fragment.adapters.iterator();
        while (it.hasNext()) {
            MaterialSelectBaseAdapter next = it.next();
            if (isFull) {
                next.notifyDataSetChanged();
            } else {
                next.notifyItemChangedWithPayload(item, true, null);
            }
        }
        fragment.updateBottomPanel();
    }

    @Override
    public final void onItemLongClick(View view, Item item) {
        // Opens the fragment's preview for the pressed item, passing true as its flag.
        MaterialSelectFragment.openPreview(this.fragment, view, item, true);
    }
}
