/*
 * Computes a rounded-rectangle outline for a SelectRoundFrameLayout from its measured width,
 * measured height and cornerRadius.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundFrameLayout;

public final class RoundFrameLayoutOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundFrameLayout layout;

    public RoundFrameLayoutOutlineProvider(SelectRoundFrameLayout frameLayout) {
        this.layout = frameLayout;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        if (outline != null) {
            SelectRoundFrameLayout selectRoundFrameLayout = this.layout;
            // The top-left corner is fixed at 0,0, so the outline covers the layout's own bounds
            // with no inset for padding.
            outline.setRoundRect(0, 0, selectRoundFrameLayout.getMeasuredWidth(), selectRoundFrameLayout.getMeasuredHeight(), selectRoundFrameLayout.cornerRadius);
        }
    }
}
