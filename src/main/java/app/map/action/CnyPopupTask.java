package app.map.action;

import com.soltarex.map.ui.MapActivity;

/**
 * Runnable wrapper for showCnyPopup. It holds a strong reference to the activity until
 * discarded.
 */
public final class CnyPopupTask implements Runnable {
    public final MapActivity activity;

    public CnyPopupTask(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final void run() {
        this.activity.showCnyPopup();
    }
}
