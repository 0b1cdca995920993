/*
 * Outlines a SelectRoundLinearLayout as a rounded rectangle that fills its measured width and
 * height, with corners of its cornerRadius.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundLinearLayout;

public final class RoundLinearLayoutOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundLinearLayout layout;

    public RoundLinearLayoutOutlineProvider(SelectRoundLinearLayout linearLayout) {
        this.layout = linearLayout;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // When outline is null nothing happens. Otherwise the latest measured size is used, so a
        // resized layout gets a matching outline when this is called again.
        if (outline != null) {
            SelectRoundLinearLayout selectRoundLinearLayout = this.layout;
            outline.setRoundRect(0, 0, selectRoundLinearLayout.getMeasuredWidth(), selectRoundLinearLayout.getMeasuredHeight(), selectRoundLinearLayout.cornerRadius);
        }
    }
}
