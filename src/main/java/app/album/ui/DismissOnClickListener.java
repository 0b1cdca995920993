/*
 * Dialog click listener that closes the dialog it fires on and ignores which button was pressed; a
 * null dialog is left alone.
 */
package app.album.ui;

import android.content.DialogInterface;

import com.soltarex.album.api.ui.SlotMaterialSelectBottomView;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int itemSpacing = SlotMaterialSelectBottomView.ITEM_SPACING;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
