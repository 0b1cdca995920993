/*
 * Global layout listener whose callback only reads AmountInputDialog.DEFAULT into a local and
 * changes nothing.
 */
package app.campus.picker;

import android.view.ViewTreeObserver;

public final class EmptyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public EmptyLayoutListener() {
    }

    @Override
    public final void onGlobalLayout() { 
        int defaultValue = AmountInputDialog.DEFAULT;
    }
}
