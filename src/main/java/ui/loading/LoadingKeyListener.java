package ui.loading;

import android.view.KeyEvent;
import android.view.View;

/** Key listener of the loading view; it consumes every key event. */
public final class LoadingKeyListener implements View.OnKeyListener {

    public final GlobalLoadingView view;

    public LoadingKeyListener(GlobalLoadingView view) {
        this.view = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (view.backCancelable && event != null) {
            event.getKeyCode();
        }
        // Every key is consumed, whatever backCancelable is, so no key reaches later handlers.
        return true;
    }
}
