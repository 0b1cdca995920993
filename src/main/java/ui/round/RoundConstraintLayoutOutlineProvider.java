/*
 * Provides the outline for a SelectRoundConstraintLayout as a rounded rectangle from 0,0 to its
 * measured width and height, rounded by its cornerRadius field.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundConstraintLayout;

public final class RoundConstraintLayoutOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundConstraintLayout layout;

    public RoundConstraintLayoutOutlineProvider(SelectRoundConstraintLayout constraintLayout) {
        this.layout = constraintLayout;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        if (outline != null) {
            SelectRoundConstraintLayout selectRoundConstraintLayout = this.layout;
            // The values are read on each call. For example, width 300, height 120 and
            // cornerRadius 16 give a 300 by 120 rect with 16-pixel corners.
            outline.setRoundRect(0, 0, selectRoundConstraintLayout.getMeasuredWidth(), selectRoundConstraintLayout.getMeasuredHeight(), selectRoundConstraintLayout.cornerRadius);
        }
    }
}
