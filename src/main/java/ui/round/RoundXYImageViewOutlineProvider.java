/*
 * Sets the outline of a SelectRoundXYImageView to a rounded rectangle filling its measured width
 * and height, with the view's cornerRadius.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundXYImageView;

public final class RoundXYImageViewOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundXYImageView imageView;

    public RoundXYImageViewOutlineProvider(SelectRoundXYImageView sRoundXYImageView) {
        this.imageView = sRoundXYImageView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // Null outlines are skipped, and radius and size are read fresh from the stored image view
        // on each call.
        if (outline != null) {
            SelectRoundXYImageView selectRoundXYImageView = this.imageView;
            outline.setRoundRect(0, 0, selectRoundXYImageView.getMeasuredWidth(), selectRoundXYImageView.getMeasuredHeight(), selectRoundXYImageView.cornerRadius);
        }
    }
}
