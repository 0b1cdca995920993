/*
 * Dialog click listener that, when pressed, has the bottom view replace the held item with the
 * held list, redraws the whole adapter, dismisses the dialog and shows a toast from a string
 * resource. All three inputs are fixed at construction and read only in onClick.
 */
package app.album.ui;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.album.R$string;
import com.soltarex.album.api.data.Item;
import com.soltarex.album.api.ui.SlotMaterialSelectBottomView;

import java.util.ArrayList;
import java.util.List;

import widgets.toast.ToastDispatcher;

public final class SameSourceReplaceListener implements DialogInterface.OnClickListener {
    public final SlotMaterialSelectBottomView bottomView;
    public final Item item;
    public final List items;

    public SameSourceReplaceListener(SlotMaterialSelectBottomView bottomView, Item item, ArrayList items) {
        this.bottomView = bottomView;
        this.item = item;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int itemSpacing = SlotMaterialSelectBottomView.ITEM_SPACING;
        SlotMaterialSelectBottomView bottomView = this.bottomView;
        // Replacement runs before notifyDataSetChanged so the redraw sees the updated data; a null
        // adapter skips the redraw but the dialog still closes and the toast still shows.
        bottomView.replaceItem(item, items);
        RecyclerView.Adapter adapter = bottomView.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        ToastDispatcher.showResource(R$string.capa_image_template_replace_same_source_tip);
    }
}
