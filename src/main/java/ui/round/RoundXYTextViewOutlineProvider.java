/*
 * Builds the outline for a SelectRoundXYTextView as a rounded rectangle over its measured bounds,
 * using its cornerRadius field.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundXYTextView;

public final class RoundXYTextViewOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundXYTextView textView;

    public RoundXYTextViewOutlineProvider(SelectRoundXYTextView sRoundXYTextView) {
        this.textView = sRoundXYTextView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // The passed view is not consulted. The rect always starts at 0,0 and ends at the stored
        // text view's measured width and height.
        if (outline != null) {
            SelectRoundXYTextView selectRoundXYTextView = this.textView;
            outline.setRoundRect(0, 0, selectRoundXYTextView.getMeasuredWidth(), selectRoundXYTextView.getMeasuredHeight(), selectRoundXYTextView.cornerRadius);
        }
    }
}
