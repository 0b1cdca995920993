/*
 * One Function1 class that runs either of two callbacks chosen by type; the argument to invoke is
 * ignored. Type 0 toggles the live photo state of an album MaterialItem and reports it through the
 * holder's mediaCallback. Every other type runs a long-press menu item and then the binder's
 * clickListener. Both branches return Unit.
 */
package app.ui.actions;

import album.AlbumItemListener;

import android.view.View;

import com.soltarex.album.select.ui.item.MaterialItem;
import com.soltarex.album.select.ui.viewholder.MaterialItemHolder;
import com.soltarex.album.select.widget.MaterialSelectItemLayout;
import com.soltarex.chat.conversation.longpress.LongPressMenuItemBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.chat.longpress.MenuItem;

import settings.SettingSection;

public final class ActionFunction implements Function1 {
    // Selects which of the bundled callbacks this instance runs
    public final int type;
    /**
     * The three captured objects must match the casts of the chosen branch, or invoke throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionFunction(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                MaterialItem materialItem = (MaterialItem) this.first;
                MaterialSelectItemLayout layout = (MaterialSelectItemLayout) this.second;
                MaterialItemHolder materialItemHolder = (MaterialItemHolder) this.third;
                // Only live photo items respond; other items return Unit unchanged.
                if (materialItem.livePhoto) {
                    // Toggle the live photo state of the item
                    layout.updateLivePhotoLogo(materialItem.enabled ^= true);
                    AlbumItemListener listener = materialItemHolder.mediaCallback;
                    if (listener != null) {
                        listener.onItemClick(materialItem);
                    }
                    AlbumItemListener sectionListener = materialItemHolder.mediaCallback;
                    if (sectionListener != null) {
                        // mediaCallback is read and null-checked again; the position is the
                        // holder's adapter position at the time of the call.
                        sectionListener.onItemBound(materialItem, materialItemHolder.getAdapterPosition(), SettingSection.SECTION_LIVE_PHOTO_SWITCH);
                    }
                }
                return Unit.INSTANCE;
            default:
                MenuItem menuItem2 = (MenuItem) this.first;
                LongPressMenuItemBinder.VH vh = (LongPressMenuItemBinder.VH) this.second;
                LongPressMenuItemBinder longPressMenuItemBinder = (LongPressMenuItemBinder) this.third;
                // The menu item gets the itemView's Context with the binder's menu handler and
                // message data, before the click listener is told.
                menuItem2.onClick(vh.itemView.getContext(), longPressMenuItemBinder.getMenuHandler(), longPressMenuItemBinder.getMsgData());
                Function2 function2 = longPressMenuItemBinder.clickListener;
                if (function2 != null) {
                    function2.invoke(menuItem2, Integer.valueOf(vh.getAdapterPosition()));
                }
                return Unit.INSTANCE;
        }
    }
}
