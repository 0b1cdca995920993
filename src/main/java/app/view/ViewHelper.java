package app.view;

import android.view.View;

/**
 * View helpers the message board's send step calls: prepareView shows a view over its siblings
 * before it plays (the board's Predy animation view).
 */
public final class ViewHelper {

    public static void prepareView(View view) {
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }
}
