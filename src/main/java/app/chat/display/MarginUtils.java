/*
 * Reads a view's right or left margin in pixels, returning 0 when the layout params carry no
 * margins.
 */
package app.chat.display;

import android.view.View;
import android.view.ViewGroup;

public final class MarginUtils {

    public static int getRightMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The instanceof test also rejects null params, so a view with no layout params gives 0.
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        return marginLayoutParams == null ? 0 : marginLayoutParams.rightMargin;
    }

    public static int getLeftMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        return marginLayoutParams == null ? 0 : marginLayoutParams.leftMargin;
    }
}
