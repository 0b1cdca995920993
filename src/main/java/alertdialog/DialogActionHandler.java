/*
 * Handles a dialog button press: it calls the owner's listener for the pressed normal button, if
 * one is set, and then dismisses the owner's dialog.
 */
package alertdialog;

import android.content.DialogInterface;

import function.Function1;

public final class DialogActionHandler extends rz.m implements Function1 {
    public final DialogController owner;

    @Override
    public final Object invoke(Object obj) {
        DialogButton dialogButton = (DialogButton) obj;
        DialogInterface.OnClickListener onClickListener = null;
        int which = 0;
        if (dialogButton != null) {
            // Cases 1 and 2 only dismiss the dialog.
            int i = DialogSwitchMaps.$SwitchMap$alertdialog$DialogButton[dialogButton.ordinal()];
            if (i == 3) {
                onClickListener = this.owner.normalMainListener;
                // Listeners receive which as 2 for the main listener and 3 for the secondary one,
                // so they must test against these values.
                which = 2;
            } else if (i == 4) {
                onClickListener = this.owner.normalSecListener;
                which = 3;
            }
            if (onClickListener != null) {
                onClickListener.onClick(this.owner.dialog, which);
            }
        }
        // Reached for every button, a null one included, and only after any listener has returned.
        this.owner.dialog.dismiss();
        return fz.m.a;
    }

    public DialogActionHandler(DialogController dialogController) {
        super(1);
        this.owner = dialogController;
    }
}
