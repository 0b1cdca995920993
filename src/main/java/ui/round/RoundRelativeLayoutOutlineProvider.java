/*
 * Defines the outline of a SelectRoundRelativeLayout as a rounded rectangle over its whole
 * measured area, using the layout's cornerRadius.
 */
package ui.round;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorvodex.ui.round.SelectRoundRelativeLayout;

public final class RoundRelativeLayoutOutlineProvider extends ViewOutlineProvider {
    public final SelectRoundRelativeLayout layout;

    public RoundRelativeLayoutOutlineProvider(SelectRoundRelativeLayout relativeLayout) {
        this.layout = relativeLayout;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        if (outline != null) {
            SelectRoundRelativeLayout selectRoundRelativeLayout = this.layout;
            // For example, a measured size of 400 by 200 with cornerRadius 20 yields the rect 0,0
            // to 400,200 with 20-pixel rounded corners.
            outline.setRoundRect(0, 0, selectRoundRelativeLayout.getMeasuredWidth(), selectRoundRelativeLayout.getMeasuredHeight(), selectRoundRelativeLayout.cornerRadius);
        }
    }
}
