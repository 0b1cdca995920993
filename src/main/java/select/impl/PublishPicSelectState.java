/*
 * Selection state listener for picture publishing that only writes debug logs. A state change logs
 * the item, its new state, the selected list and whether the maximum count was reached. A
 * page-config call logs the config and the clear listener, and start and stop do nothing.
 */
package select.impl;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.data.MaterialSelectPageCfg;

import app.log.AppLogger;


import java.util.List;

import select.state.SelectStateListener;
import albumselect.SelectionClearListener;

public final class PublishPicSelectState implements SelectStateListener {


    @Override
    public void onSelectStateChange(Item item, boolean select, List<? extends Item> selectedItems, boolean selectedMaxCount) {
        AppLogger.debug("PublishPicSelectStateCh", "onSelectStateChange() called with: item = " + item + ", selected = " + select + ", selectedItemList = " + selectedItems + ", reachedMaxCount = " + selectedMaxCount);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setPageConfig(MaterialSelectPageCfg materialSelectPageCfg, SelectionClearListener selectionClearListener) {
        // Neither argument is stored; both are only printed.
        AppLogger.debug("PublishPicSelectStateCh", "setPageConfig() called with: materialSelectPageCfg = " + materialSelectPageCfg + ", interactCallback = " + selectionClearListener);
    }

    @Override
    public void onStart() {
    }
}
