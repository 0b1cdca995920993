/*
 * Declares eight callbacks with no state or call order of their own: item and preview clicks,
 * selection-state updates, binding hooks for items and layouts, a disable-config lookup per item,
 * and two boolean comparisons of string pairs.
 */
package album;

import android.view.View;

import com.soltarex.album.api.data.DisableItemConfig;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.select.ui.item.MaterialItem;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;

import settings.SettingSection;

public interface AlbumItemListener {
    void onItemClick(MaterialItem item);

    boolean areItemsSame(String oldItems, String newItems);

    void updateItemState(Item item, boolean selected, boolean notifyChange, Object payload);

    void onItemBound(MaterialItem item, int position, SettingSection section);

    void onPreviewClick(View view, Item item);

    boolean areContentsSame(String oldItem, String newItem);

    DisableItemConfig getDisableConfig(Item item);

    void bindItemLayout(MaterialSelectItemLayout layout, MaterialItem item);
}
