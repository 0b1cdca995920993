/*
 * Inflates one of two normal-button layouts for the owner dialog and binds its main and secondary
 * buttons; each binder goes to MiscUtils.runIf with a non-empty test on that button's text.
 */
package alertdialog;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.lorvodex.widgets.R;

import app.monitor.MiscUtils;

import kotlin.jvm.functions.Function0;

public final class ButtonStateBinder extends rz.m implements Function0 {
    public final View layout;
    public final DialogController owner;

    @Override
    public final Object invoke() {
        // Switch-map index 1 picks the normal_btn stub and 2 the normal_vertical_btn stub; any
        // other index inflates and binds nothing.
        int i = DialogSwitchMaps.$SwitchMap$alertdialog$ButtonLayoutType[this.owner.buttonLayoutType.ordinal()];
        if (i == 1) {
            ((ViewStub) this.layout.findViewById(R.id.normal_btn)).inflate();
            MiscUtils.runIf(this.owner.normalMainText.length() > 0, new NormalMainButtonBinder(this.owner, this.layout));
            MiscUtils.runIf(this.owner.normalSecText.length() > 0, new NormalSecButtonBinder(this.owner, this.layout));
        } else if (i == 2) {
            ((ViewStub) this.layout.findViewById(R.id.normal_vertical_btn)).inflate();
            MiscUtils.runIf(this.owner.normalMainText.length() > 0, new NormalMainButtonRebinder(this.owner, this.layout));
            MiscUtils.runIf(this.owner.normalSecText.length() > 0, new SecNormalButtonBinder(this.owner, this.layout));
        }
        return fz.m.a;
    }

    public ButtonStateBinder(DialogController dialogController, LinearLayout linearLayout) {
        super(0);
        this.owner = dialogController;
        this.layout = linearLayout;
    }
}
