package select.state;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.data.MaterialSelectPageCfg;

import albumselect.SelectionClearListener;

import java.util.List;

/**
 * A picker tab's selection hooks (SelectPageProvider.getSelectView): the page's config and its
 * clear action once the page is set up, start and stop with the page, and every pick or unpick
 * with the selection as it then stands.
 */
public interface SelectStateListener {

    void setPageConfig(MaterialSelectPageCfg pageConfig, SelectionClearListener clearListener);

    void onStart();

    void onStop();

    void onSelectStateChange(Item item, boolean selected, List<? extends Item> selectedItems, boolean reachedMaxCount);
}
