/*
 * Binds the secondary button of the normal_btn layout: finds sec_normal_btn and passes it to
 * bindSecButton with the owner's normal secondary text and NORMALSEC. Unlike the main-button
 * binders, it passes no style argument.
 */
package alertdialog;

import android.view.View;
import android.widget.TextView;

import com.lorvodex.widgets.R;

import kotlin.jvm.functions.Function0;

public final class NormalSecButtonBinder extends rz.m implements Function0 {
    public final DialogController owner;
    public final View view;

    @Override
    public final Object invoke() {
        TextView textView = (TextView) this.view.findViewById(R.id.sec_normal_btn);
        DialogController dialogController = this.owner;
        dialogController.bindSecButton(textView, dialogController.normalSecText, DialogButton.NORMALSEC);
        return fz.m.a;
    }

    public NormalSecButtonBinder(DialogController dialogController, View view) {
        super(0);
        this.owner = dialogController;
        this.view = view;
    }
}
