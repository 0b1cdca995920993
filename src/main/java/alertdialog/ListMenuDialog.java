package alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog listing menu items under a title; a tap on an item goes to itemClickListener with the
 * item's index, and the dialog closes.
 */
public final class ListMenuDialog {
    public final Context context;
    public final String[] items;
    public String title;
    public DialogInterface.OnClickListener itemClickListener;

    public ListMenuDialog(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public final void show() {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, itemClickListener).show();
    }
}
