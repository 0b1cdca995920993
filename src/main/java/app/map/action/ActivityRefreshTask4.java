/*
 * Runs showCnyPopup on the MapActivity given at construction each time run is called, and holds no
 * other state.
 */
package app.map.action;

import com.soltarex.map.ui.MapActivity;

public final class ActivityRefreshTask4 implements Runnable {
    public final MapActivity activity;

    public ActivityRefreshTask4(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final void run() {
        this.activity.showCnyPopup();
    }
}
