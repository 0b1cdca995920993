/*
 * Bridges ItemClickListener calls to the OnItemInteractListener of a NoSlotBottomGoNextView. The
 * listener is read again on every call, so one set later still gets events. An item tap arrives as
 * onItemLongClick with the view, and a selection arrives as onItemClick.
 */
package app.album.ui;

import android.view.View;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.ui.NoSlotBottomGoNextView;

import select.api.MaterialSelectView;

/**
 * 把 ItemClickListener 的事件转发给 NoSlotBottomGoNextView 的监听器
 */
public final class NoSlotBottomGoNextViewListenerAdapter implements ItemClickListener {

    public final NoSlotBottomGoNextView view;

    public NoSlotBottomGoNextViewListenerAdapter(NoSlotBottomGoNextView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(View view, Item item) {
        // A null listener drops the event silently.
        MaterialSelectView.OnItemInteractListener mListener = this.view.getMListener();
        if (mListener != null) {
            mListener.onItemLongClick(view, item);
        }

    }

    @Override
    public final void onItemSelect(Item item) {
        // Selection carries only the item, with no view.
        MaterialSelectView.OnItemInteractListener mListener = this.view.getMListener();
        if (mListener != null) {
            mListener.onItemClick(item);
        }
    }
}
