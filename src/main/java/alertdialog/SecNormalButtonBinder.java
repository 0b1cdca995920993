/*
 * Binds the secondary button of the normal_vertical_btn layout, which ButtonStateBinder inflates
 * for switch-map index 2.
 */
package alertdialog;

import android.view.View;
import android.widget.TextView;

import com.lorvodex.widgets.R;

import app.upload.SdkHelper;

import kotlin.jvm.functions.Function0;

public final class SecNormalButtonBinder extends rz.m implements Function0 {
    public final DialogController owner;
    public final View view;

    @Override
    public final Object invoke() {
        TextView textView = (TextView) this.view.findViewById(R.id.sec_normal_btn);
        // Only this vertical variant also passes sec_line to SdkHelper.setVisible, before binding
        // sec_normal_btn with the owner's normal secondary text and NORMALSEC.
        SdkHelper.setVisible(this.view.findViewById(R.id.sec_line));
        DialogController dialogController = this.owner;
        dialogController.bindSecButton(textView, dialogController.normalSecText, DialogButton.NORMALSEC);
        return fz.m.a;
    }

    public SecNormalButtonBinder(DialogController dialogController, View view) {
        super(0);
        this.owner = dialogController;
        this.view = view;
    }
}
