package app.map.action;

import app.log.AppLogger;

import com.soltarex.map.ui.MapActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One task for two callbacks, chosen by mode. Mode 0 handles a denied push permission. Any other
 * value shows the header with animation.
 */
public final class MapPermissionTask implements Function0 {

    public final int mode;

    public final MapActivity activity;

    public MapPermissionTask(MapActivity mapActivity, int i) {
        this.mode = i;
        this.activity = mapActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        MapActivity mapActivity = this.activity;
        switch (i) {
            case 0:
                // Push permission was denied.
                // postDelayed on the root view runs the refresh 300 ms later on the UI thread, not
                // immediately.
                mapActivity.getBinding().rootView.postDelayed(new ActivityRefreshTask(mapActivity), 300L);
                AppLogger.debug("MapActivity", "push权限拒绝");
                return Unit.INSTANCE;
            default:
                mapActivity.showHeaderAnimated();
                return Unit.INSTANCE;
        }
    }
}
