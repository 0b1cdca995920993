/*
 * Clears the album picker's selection cache when the toolbar's clear action fires, then refreshes
 * every media adapter in full.
 */
package albumselect;

import com.soltarex.album.select.core.MaterialSelectFragment;
import com.soltarex.album.select.ui.recyclerview.MaterialSelectBaseAdapter;

import app.media.ItemCache;

import picker.SelectionToolbar;

import java.util.Iterator;

/** Empties the current selection and refreshes every adapter. */
public final class SelectionClearListener implements SelectionToolbar.OnClearListener {
    public final MaterialSelectFragment fragment;

    public SelectionClearListener(MaterialSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClear() {
        MaterialSelectFragment fragment = this.fragment;
        // An empty selection returns without touching the adapters.
        if (!fragment.selectedItems.items.isEmpty()) {
            ItemCache selectedItems = fragment.selectedItems;
            selectedItems.items.clear();
            // Items and paths are both emptied so the two collections stay in step.
            selectedItems.paths.clear();
            Iterator<MaterialSelectBaseAdapter> it = fragment.adapters.iterator();
            while (it.hasNext()) {
                it.next().notifyDataSetChanged();
            }
        }
    }
}
