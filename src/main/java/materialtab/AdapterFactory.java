/*
 * Supplies a newly built MaterialSelectBaseAdapter each time it is invoked. The adapter gets the
 * stored items and config, plus listeners: the ItemCache as its selection source, the size
 * calculator as its load listener, the view holder as its data-change listener, the holder's
 * tabData as its item-select listener, and the stored callback for data changes.
 */
package materialtab;

import com.soltarex.album.select.ui.recyclerview.MaterialSelectBaseAdapter;
import com.soltarex.album.select.ui.tab.MaterialFormTabViewHolder;

import java.util.List;

import kotlin.jvm.functions.Function0;

import album.AlbumItemListener;
import app.media.ItemCache;
import bitmap.cache.BitmapSizeCalculator;

public final class AdapterFactory implements Function0 {
    public final List items;
    public final AlbumItemListener config;
    public final ItemCache listener;
    public final BitmapSizeCalculator dataSource;
    public final MaterialFormTabViewHolder holder;
    public final Function0 callback;

    public AdapterFactory(List items, AlbumItemListener config, ItemCache listener,
                   BitmapSizeCalculator dataSource, MaterialFormTabViewHolder holder,
                   androidx.activity.b_2 callback) {
        this.items = items;
        this.config = config;
        this.listener = listener;
        this.dataSource = dataSource;
        this.holder = holder;
        // Stored as a Function0, so the b_2 argument is used only through that interface.
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        MaterialSelectBaseAdapter adapter = new MaterialSelectBaseAdapter(items, config);
        adapter.selectionSource = listener;
        adapter.loadListener = dataSource;
        adapter.onDataChangeListener = holder;
        // tabData is read when invoke runs, not when this factory is built, so the adapter gets
        // whatever the holder holds at that moment.
        adapter.onItemSelectListener = holder.tabData;
        adapter.onDataChanged = callback;
        return adapter;
    }
}
