/*
 * Supplies the composable content that renders BottomContent for the map activity's view model.
 */
package app.map.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.notificationbar.BottomContentKt;
import com.soltarex.map.ui.MapActivity;

import function.Function2;

public final class MapViewComposable implements Function2 {
    public final MapActivity activity;

    public MapViewComposable(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Low changed bits equal to 2 mean the inputs are unchanged. Together with a skipping
        // composer, the whole group is skipped and BottomContent is not called.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end are paired only while tracing is active, and they bracket the
            // BottomContent call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-220797354, intValue, -1, "com.soltarex.map.ui.MapActivity.initView.<anonymous> (MapActivity.kt:774)");
            }
            int flags = MapActivity.stabilityFlags;
            BottomContentKt.BottomContent(this.activity.getViewModel(), composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return fz.m.a;
    }
}
