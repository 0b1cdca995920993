/*
 * Shapes the outline of a SelectRoundEditText as a rounded rectangle over its full measured
 * bounds, using its cornerRadius.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundEditText;

public final class RoundEditTextOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundEditText editText;

    public RoundEditTextOutlineProvider(SelectRoundEditText roundEditText) {
        this.editText = roundEditText;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // Nothing is set when outline is null. Because measured size is used, the rect is 0 by 0
        // before the view is measured.
        if (outline != null) {
            SelectRoundEditText selectRoundEditText = this.editText;
            outline.setRoundRect(0, 0, selectRoundEditText.getMeasuredWidth(), selectRoundEditText.getMeasuredHeight(), selectRoundEditText.cornerRadius);
        }
    }
}
