/*
 * Gives a SelectRoundTextView a rounded-rectangle outline matching its measured width and height,
 * with its cornerRadius as the corner size.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundTextView;

public final class RoundTextViewOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundTextView textView;

    public RoundTextViewOutlineProvider(SelectRoundTextView roundTextView) {
        this.textView = roundTextView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // A null outline is left alone; the view argument is not read, only the stored text view.
        if (outline != null) {
            SelectRoundTextView selectRoundTextView = this.textView;
            outline.setRoundRect(0, 0, selectRoundTextView.getMeasuredWidth(), selectRoundTextView.getMeasuredHeight(), selectRoundTextView.cornerRadius);
        }
    }
}
