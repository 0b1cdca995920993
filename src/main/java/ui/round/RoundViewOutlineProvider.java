/*
 * Produces a rounded-rectangle outline for a SelectRoundView, sized to its measured bounds and
 * rounded by its cornerRadius.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundView;

public final class RoundViewOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundView view;

    public RoundViewOutlineProvider(SelectRoundView roundView) {
        this.view = roundView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        if (outline != null) {
            // The parameter named view shadows the field, so this.view is what reads the stored
            // SelectRoundView instead of the passed one.
            SelectRoundView selectRoundView = this.view;
            outline.setRoundRect(0, 0, selectRoundView.getMeasuredWidth(), selectRoundView.getMeasuredHeight(), selectRoundView.cornerRadius);
        }
    }
}
