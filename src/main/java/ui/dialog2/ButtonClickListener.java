/*
 * On a click, runs the ButtonInfo's clickListener first and then dismisses the owning
 * ButtonDialog, so the callback executes while the dialog is still showing.
 */
package ui.dialog2;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ButtonDialog dialog;
    public final ButtonInfo info;

    public ButtonClickListener(ButtonDialog buttonDialog, ButtonInfo buttonInfo) {
        this.dialog = buttonDialog;
        this.info = buttonInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.info.clickListener.invoke();
        this.dialog.dismiss();
    }
}
