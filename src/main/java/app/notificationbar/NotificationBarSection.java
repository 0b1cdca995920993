/*
 * Holds a count, a modifier and two flag masks, and calls Badge with them each time it is invoked
 * with a Composer.
 */
package app.notificationbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import function.Function2;

import kotlin.Unit;

public final class NotificationBarSection implements Function2 {
    public final int $count;
    public final int $$changed;
    public final int $defaultFlags;
    public final Modifier $modifier;

    public NotificationBarSection(final int $count, final Modifier $modifier, final int $$changed, final int $defaultFlags) {
        this.$count = $count;
        this.$modifier = $modifier;
        this.$$changed = $$changed;
        this.$defaultFlags = $defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The argument order here is count, adjusted changed mask, default mask, Composer,
        // modifier. The changed mask has bit 0 forced on and is passed through updateChangedFlags.
        NotificationBarKt.Badge(this.$count, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$defaultFlags, composer, this.$modifier);
        return Unit.INSTANCE;
    }
}
