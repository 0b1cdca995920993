/*
 * Composable call wrapper that re-runs PublishIcon with a captured modifier, click handler, change
 * flags and default flags whenever Compose invokes it with a Composer.
 */
package com.soltarex.feed.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FeedDetailComposeLambda implements Function2 {
    public final Modifier modifier;

    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public FeedDetailComposeLambda(Modifier modifier, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }
     @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Sets the lowest bit in the captured flags, then lets updateChangedFlags adjust them for
        // this call.
        int compositionLocalValue = (RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        PublishIconKt.PublishIcon(this.modifier, this.onClick, $composer, compositionLocalValue, this.defaults);
        return Unit.INSTANCE;
    }
}
