/*
 * Contract for the bottom selection view of a material picker. It tracks which items are selected
 * and at what position, and checks a candidate selection. A host configures it with a page config
 * and hears clicks, long clicks, moves and swaps through the nested listener.
 */
package select.api;

import android.view.View;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.data.MaterialSelectPageCfg;

import java.util.LinkedList;

public interface MaterialSelectView {

    boolean isReady();

    Integer getSelectedIndex(Item item);

    void setItemSelected(Item item, boolean selected);

    boolean isSelectionValid(LinkedList<Item> linkedList);

    boolean isMultiSelect();

    int getRecyclerViewBottomPadding();

    void setPageConfig(MaterialSelectPageCfg materialSelectPageCfg);

    void setOnItemInteractListener(MaterialSelectView.OnItemInteractListener onItemInteractListener);

    public interface OnItemInteractListener {
        void onItemClick(Item item);

        void onItemLongClick(View view, Item item);

        void onItemMoved(int i, int i2);

        void onItemSwapped(Item item, Item item2);
    }

}
