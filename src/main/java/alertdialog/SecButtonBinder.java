/*
 * Binds the emphasis-style secondary button: looks up sec_btn in the dialog layout and hands it to
 * the owner's bindSecButton with the emphasis secondary text and EMPHASEC. It is the secondary
 * counterpart of MainButtonBinder, and no style is passed since bindSecButton takes none.
 */
package alertdialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvodex.widgets.R;

import kotlin.jvm.functions.Function0;

public final class SecButtonBinder extends rz.m implements Function0 {
    public final View layout;
    public final DialogController owner;

    @Override
    public final Object invoke() {
        DialogController dialogController = this.owner;
        TextView textView = (TextView) this.layout.findViewById(R.id.sec_btn);
        dialogController.bindSecButton(textView, dialogController.emphasisSecText, DialogButton.EMPHASEC);
        return fz.m.a;
    }

    public SecButtonBinder(DialogController dialogController, LinearLayout linearLayout) {
        super(0);
        this.owner = dialogController;
        this.layout = linearLayout;
    }
}
