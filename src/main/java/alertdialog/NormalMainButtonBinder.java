/*
 * Binds the main button of the normal_btn layout, which ButtonStateBinder inflates for switch-map
 * index 1: finds main_normal_btn and passes it to bindMainButton with the owner's normal main
 * text, NORMALMAIN and the main button style.
 */
package alertdialog;

import android.view.View;
import android.widget.TextView;

import com.lorvodex.widgets.R;

import kotlin.jvm.functions.Function0;

public final class NormalMainButtonBinder extends rz.m implements Function0 {
    public final DialogController owner;
    public final View view;

    @Override
    public final Object invoke() {
        TextView textView = (TextView) this.view.findViewById(R.id.main_normal_btn);
        DialogController dialogController = this.owner;
        dialogController.bindMainButton(textView, dialogController.normalMainText, DialogButton.NORMALMAIN, this.owner.mainButtonStyle);
        return fz.m.a;
    }

    public NormalMainButtonBinder(DialogController dialogController, View view) {
        super(0);
        this.owner = dialogController;
        this.view = view;
    }
}
