/*
 * Supplies the body of a Compose content lambda for the daily feed list activity. When
 * recomposition cannot be skipped, it draws a publish icon whose click action is a TaskFunction0
 * built from the activity and the value 13. That action is cached in the composition and rebuilt
 * only when the activity instance changes or nothing is stored yet, so repeated recompositions
 * reuse one callback.
 */
package app.feed2;

import androidx.compose.runtime.Composer;

import app.dispatch.TaskFunction0;

import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.widget.PublishIconKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class DailyFeedComposable implements Function2 {
    public final DailyFeedListActivity activity;

    public DailyFeedComposable(DailyFeedListActivity dailyFeedListActivity) {
        this.activity = dailyFeedListActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Low bits equal to 2 mean no input changed; if the composer is also skipping, the whole
        // group is skipped and nothing is emitted.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end are both guarded by the same check, so they stay paired.
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(239620417, intValue, -1, "com.soltarex.feed.list.DailyFeedListActivity.initViews.<anonymous>.<anonymous> (DailyFeedListActivity.kt:117)");
            }
            composer.startReplaceableGroup(-366892601);
            DailyFeedListActivity dailyFeedListActivity = this.activity;
            boolean changedInstance = composer.changedInstance(dailyFeedListActivity);
            Object rememberedValue = composer.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new TaskFunction0(dailyFeedListActivity, 13);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceableGroup();
            PublishIconKt.publishIcon(null, (Function0) rememberedValue, composer, 0, 1);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
