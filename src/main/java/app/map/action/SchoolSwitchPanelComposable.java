/*
 * Supplies the composable content for the school switch panel. When the view model's sheet state
 * is the default recall type, it shows a plain campus picker. Otherwise it shows a picker of
 * distinct campuses titled with the school name from the binding. It also records a click event
 * each time the content composes.
 */
package app.map.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.mapdata.RecallType;
import com.soltarex.map.ui.MapActivity;

import java.util.HashMap;

import function.Function2;

import red.data.platform.tracker_lite.TrackLite;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

public final class SchoolSwitchPanelComposable implements Function2 {
    public final MapActivity activity;

    public SchoolSwitchPanelComposable(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1187853503, intValue, -1, "com.soltarex.map.ui.MapActivity.initView.<anonymous> (MapActivity.kt:778)");
            }
            // The movable group is keyed on lastUpdateTime, so a new value gives the panel a new
            // key and Compose does not carry over the old group's remembered state.
            composer.startMovableGroup(-714528250, this.activity.lastUpdateTime.getLongValue());
            // Each branch has its own replaceable group key, which keeps the two pickers' slots
            // apart when sheetState switches.
            if (rz.k.a(this.activity.getViewModel().sheetState, RecallType.DefaultRecallType.INSTANCE)) {
                composer.startReplaceableGroup(-675463349);
                SelectCampusKt.SelectCampus(this.activity.getViewModel(), composer, 0, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-675393475);
                SelectCampusKt.SelectDistinctCampus(this.activity.getBinding().schoolName.getText().toString(), this.activity.getViewModel(), composer, 0, 0);
                composer.endReplaceableGroup();
            }
            // Tracks event 89597 under the tracker's lock. Because it sits in the composable body,
            // it fires on every composition that is not skipped.
            Tracker tracker = TrackerFactory.getInstance();
            HashMap trackParams = new HashMap();
            TrackLite.b_2 match = TrackLite.b_2.CLICK;
            synchronized (tracker) {
                TrackEvent event = new TrackEvent();
                event.source = TrackEvent.TrackSource.NATIVE;
                event.eventId = 89597;
                event.page = null;
                event.eventName = "map_school_switch_panel_entry";
                event.action = match;
                event.params = trackParams;
                tracker.track(event);
            }
            composer.endMovableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return fz.m.a;
    }
}
