/*
 * Supplies a SelectRoundImageView's outline as a rounded rectangle covering its measured size,
 * with corners from its cornerRadius field.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundImageView;

public final class RoundImageViewOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundImageView imageView;

    public RoundImageViewOutlineProvider(SelectRoundImageView roundImageView) {
        this.imageView = roundImageView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // The passed view is ignored; the stored image view supplies width, height and radius each
        // time this runs.
        if (outline != null) {
            SelectRoundImageView selectRoundImageView = this.imageView;
            outline.setRoundRect(0, 0, selectRoundImageView.getMeasuredWidth(), selectRoundImageView.getMeasuredHeight(), selectRoundImageView.cornerRadius);
        }
    }
}
