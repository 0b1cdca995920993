/*
 * Adds an album item to the holder's ItemCache and reports the new state to the holder's
 * mediaCallback and selectionListener. It then hands the item to notifyModeSelected when the cache
 * reports full, or to onItemSelected otherwise. Each collaborator is read from the holder when
 * used and may be null.
 */
package app.ui.actions;

import album.AlbumItemListener;

import com.soltarex.album.api.data.Item;
import com.soltarex.album.select.ui.item.MaterialItem;
import com.soltarex.album.select.ui.viewholder.MaterialItemHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.media.ItemCache;

import album.ui.SelectListener;

public final class AddItemAction implements Function0 {
    public final MaterialItemHolder holder;
    public final Item item;
    public final Object payload;
    /**
     * Passed unchanged to the selection listener's onPageChanged.
     */
    public final int position;

    public AddItemAction(MaterialItemHolder holder, MaterialItem item, Object payload, int position) {
        this.holder = holder;
        this.item = item;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        MaterialItemHolder materialItemHolder = this.holder;
        ItemCache selectionManager = materialItemHolder.itemCache;
        Item item = this.item;
        if (selectionManager != null) {
            ItemCache.logItemSize(item);
            // logItemSize runs on the item before it joins the cache's items list.
            selectionManager.items.add(item);
        }
        ItemCache addedManager = materialItemHolder.itemCache;
        if (addedManager != null) {
            addedManager.addItem(item);
        }
        ItemCache fullManager = materialItemHolder.itemCache;
        Unit result = null;
        Boolean isFull;
        if (fullManager != null) {
            isFull = fullManager.isFull();
        } else {
            isFull = null;
        }
        AlbumItemListener albumItemListener = materialItemHolder.mediaCallback;
        Object payload = this.payload;
        if (albumItemListener != null) {
            // With no cache, isFull is null and is passed as false.
            albumItemListener.updateItemState(item, true, isFull != null ? isFull.booleanValue() : false, payload);
        }
        SelectListener selectionListener = materialItemHolder.selectionListener;
        if (selectionListener != null) {
            selectionListener.onPageChanged(this.position);
        }
        // areEqual also handles null, so with no cache the else branch runs.
        if (Intrinsics.areEqual(isFull, Boolean.TRUE)) {
            materialItemHolder.notifyModeSelected(item, payload);
            result = Unit.INSTANCE;
        } else {
            SelectListener itemListener = materialItemHolder.selectionListener;
            if (itemListener != null) {
                itemListener.onItemSelected(item, false, payload);
                result = Unit.INSTANCE;
            }
        }
        // Unit when a branch ran; null when the cache is not full and there is no
        // selectionListener.
        return result;
    }
}
