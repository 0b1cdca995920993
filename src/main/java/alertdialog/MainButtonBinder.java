/*
 * Binds the emphasis-style main button: finds main_btn in the dialog layout and passes it to the
 * owner's bindMainButton with the owner's emphasis main text, the EMPHAMAIN type and the owner's
 * main button style. The layout must already contain main_btn when invoke runs.
 */
package alertdialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvodex.widgets.R;

import kotlin.jvm.functions.Function0;

public final class MainButtonBinder extends rz.m implements Function0 {
    public final View layout;
    public final DialogController owner;

    @Override
    public final Object invoke() {
        DialogController dialogController = this.owner;
        TextView textView = (TextView) this.layout.findViewById(R.id.main_btn);
        dialogController.bindMainButton(textView, dialogController.emphasisMainText, DialogButton.EMPHAMAIN, this.owner.mainButtonStyle);
        return fz.m.a;
    }

    public MainButtonBinder(DialogController dialogController, LinearLayout linearLayout) {
        super(0);
        this.owner = dialogController;
        this.layout = linearLayout;
    }
}
