/*
 * Global layout listener that AmountInputDialog registers on its decor view. On each layout pass
 * it compares the decor height with the bottom of the visible display frame. Only when the result
 * crosses 150 px in either direction does it flip the dialog's keyboardVisible flag and set the
 * window's y offset.
 */
package app.campus.picker;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AmountInputDialog dialog;


    public KeyboardLayoutListener(AmountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout() {
        // Without a window or decor, rect.bottom and decorHeight both stay 0, so height is 0 and
        // the keyboard counts as hidden.
        Rect rect = new Rect();
        AmountInputDialog dialog = this.dialog;
        
        Window window = dialog.getWindow();
        if (window != null){
            View decor = window.getDecorView();
        if (decor != null) {
            decor.getWindowVisibleDisplayFrame(rect);
        }}
        Window window2 = dialog.getWindow();
        View decor2;
        int decorHeight;
        if (window2 != null && (decor2 = window2.getDecorView()) != null) {
            decorHeight = decor2.getHeight();
        } else {
            decorHeight = 0;
        }
        // Height hidden below the visible frame; more than 150 px means the soft keyboard is shown
        int height = decorHeight - rect.bottom;
            
        if (height > 150 && !dialog.keyboardVisible) {
            dialog.keyboardVisible = true;
            Window window3 = dialog.getWindow();
            if (window3 != null) {
                WindowManager.LayoutParams params = window3.getAttributes();
                // Example: decor height 2200 and visible bottom 1400 give 800, so y becomes -800;
                // the flag stops later passes with the keyboard still up from setting it again.
                params.y = -height;
                window3.setAttributes(params);
            }
        } else if (height <= 150 && dialog.keyboardVisible) {
            dialog.keyboardVisible = false;
            Window window4 = dialog.getWindow();
            if (window4 != null) {
                WindowManager.LayoutParams params = window4.getAttributes();
                params.y = 0;
                window4.setAttributes(params);
            }
        }
        
    }
}
