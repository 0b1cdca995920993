/*
 * Gives its SelectRoundButton a view outline: a rounded rectangle spanning the button's full
 * measured size, with the button's cornerRadius.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundButton;

public final class RoundButtonOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundButton button;

    public RoundButtonOutlineProvider(SelectRoundButton roundButton) {
        this.button = roundButton;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // A null outline is skipped. The view argument is not used, so size and radius always come
        // from the stored button.
        if (outline != null) {
            SelectRoundButton selectRoundButton = this.button;
            outline.setRoundRect(0, 0, selectRoundButton.getMeasuredWidth(), selectRoundButton.getMeasuredHeight(), selectRoundButton.cornerRadius);
        }
    }
}
