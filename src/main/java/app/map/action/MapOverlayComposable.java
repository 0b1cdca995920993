/*
 * Supplies the composable content that shows the campus guide bubbles over the map, with a
 * remembered MapViewFactoryAction of kind 2 as their callback.
 */
package app.map.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.soltarex.map.ui.MapActivity;

import kotlin.jvm.functions.Function0;

import function.Function2;

public final class MapOverlayComposable implements Function2 {
    public final MapActivity activity;

    public MapOverlayComposable(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Low changed bits equal to 2 mean no input changed. Only then, and only if the composer
        // allows skipping, is the whole group skipped.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1971232478, intValue, -1, "com.soltarex.map.ui.MapActivity.initView.<anonymous> (MapActivity.kt:793)");
            }
            composer.startReplaceableGroup(-714506644);
            boolean changedInstance = composer.changedInstance(this.activity);
            Object rememberedValue = composer.rememberedValue();
            // The action is rebuilt only when the activity instance differs from the last
            // composition or nothing was remembered yet, so recompositions reuse the same object.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new MapViewFactoryAction(this.activity, 2);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function = (Function0) rememberedValue;
            composer.endReplaceableGroup();
            CampusGuideBubblesKt.campusGuideBubbles(null, function, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return fz.m.a;
    }
}
