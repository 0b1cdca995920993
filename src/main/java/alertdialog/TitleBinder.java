/*
 * Puts the owner's title into the layout's title view and then passes that view to
 * SdkHelper.setVisible.
 */
package alertdialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvodex.widgets.R;

import app.upload.SdkHelper;

import kotlin.jvm.functions.Function0;

public final class TitleBinder extends rz.m implements Function0 {
    public final View layout;
    public final DialogController owner;

    @Override
    public final Object invoke() {
        TextView textView = (TextView) this.layout.findViewById(R.id.title);
        // If the layout has no title view, both steps are skipped and invoke returns with no
        // effect, so a layout without that id is tolerated.
        if (textView != null) {
            textView.setText(this.owner.title);
        }
        if (textView != null) {
            SdkHelper.setVisible(textView);
        }
        return fz.m.a;
    }

    public TitleBinder(DialogController dialogController, LinearLayout linearLayout) {
        super(0);
        this.owner = dialogController;
        this.layout = linearLayout;
    }
}
