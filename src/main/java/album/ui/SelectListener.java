/*
 * Callbacks for an item with a flag and extra object, a page index, and clearing.
 */
package album.ui;

import com.soltarex.album.api.data.Item;

public interface SelectListener {
    void onItemSelected(Item item, boolean z, Object obj);
    void onPageChanged(int i);
    void onSelectionCleared();
}
