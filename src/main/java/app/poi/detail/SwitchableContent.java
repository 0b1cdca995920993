/*
 * Recomposition lambda that re-invokes one of two PublishIcon composables with the captured
 * modifier, action and flags. A variant of 0 selects this package's version; any other value
 * selects the notification bar's.
 */
package app.poi.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.notificationbar.BottomContentKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class SwitchableContent implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final Function0 action;
    public final int changedFlags;
    public final int defaultFlags;

    public SwitchableContent(Modifier modifier, Function0 function0, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.action = function0;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 is special-cased, so every other variant falls to the default branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // ORing in 1 marks the call as forced so the composable does not skip, and
                // updateChangedFlags adjusts the captured flags for the rerun.
                PublishIconKt.PublishIcon(this.modifier, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return m.a;
            default:
                Composer otherComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                BottomContentKt.PublishIcon(this.modifier, this.action, otherComposer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return m.a;
        }
    }
}
