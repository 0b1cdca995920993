/*
 * Stores a modifier and two flag masks and repeats a RedDot call with them each time it is invoked
 * with a Composer.
 */
package app.notificationbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import function.Function2;

import kotlin.Unit;

public final class NotificationBarBadge implements Function2 {
    public final Modifier $modifier;
    public final int $$changed;
    public final int $defaultFlags;

    public NotificationBarBadge(final Modifier $modifier, final int $$changed, final int $defaultFlags) {
        this.$modifier = $modifier;
        this.$$changed = $$changed;
        this.$defaultFlags = $defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Before RedDot receives the stored changed mask, its bit 0 is set and it goes through
        // updateChangedFlags. defaultFlags is passed unchanged.
        NotificationBarKt.RedDot(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$defaultFlags);
        return Unit.INSTANCE;
    }
}
