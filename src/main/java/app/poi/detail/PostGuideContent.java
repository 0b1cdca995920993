/*
 * Composable body that draws the publish icon for the POI detail post guide and wires its click to
 * a task bound to the component. The click handler is remembered across recompositions and rebuilt
 * only when the component instance changes.
 */
package app.poi.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.dispatch.TaskFunction0;

import kotlin.jvm.functions.Function0;

import function.Function2;

public final class PostGuideContent implements Function2 {

    public final PoiDetailComponent component;

    public PostGuideContent(PoiDetailComponent poiDetailComponent) {
        this.component = poiDetailComponent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Low two bits equal to 2 mean no parameter changed; if the composer also allows skipping,
        // the whole group is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-509972145, changed, -1, "com.soltarex.feed.poi.detail.PoiDetailComponent.initPostGuide.<anonymous>.<anonymous> (PoiDetailComponent.kt:211)");
            }
            composer.startReplaceableGroup(1250788707);
            PoiDetailComponent poiDetailComponent = this.component;
            boolean changedInstance = composer.changedInstance(poiDetailComponent);
            Object rememberedValue = composer.rememberedValue();
            // Builds the handler when the component changed or nothing is remembered yet;
            // otherwise the earlier handler is reused, which keeps PublishIcon's input stable.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new TaskFunction0(poiDetailComponent, 15);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceableGroup();
            // A null modifier with default mask 1 makes PublishIcon use its default for the first
            // parameter.
            PublishIconKt.PublishIcon(null, function0, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return fz.m.a;
    }
}
