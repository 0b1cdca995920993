/*
 * Repeats a NotificationBarIcon call each time it is invoked with a Composer, using a stored badge
 * count, label text, modifier, click callback and two flag masks.
 */
package app.notificationbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import function.Function2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NotificationBarItemContent implements Function2 {
    public final int $badgeCount;
    public final int $$changed;
    public final int $defaultFlags;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final String $text;

    public NotificationBarItemContent(final int $badgeCount, final String $text, final Modifier modifier, final Function0 $onClick, final int $$changed, final int $defaultFlags) {
        this.$badgeCount = $badgeCount;
        this.$text = $text;
        this.$modifier = modifier;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
        this.$defaultFlags = $defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The badge count and text come first, then the modifier and click callback, then the
        // Composer and the masks. The changed mask gets bit 0 set and passes through
        // updateChangedFlags.
        NotificationBarKt.NotificationBarIcon(this.$badgeCount, this.$text, this.$modifier, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$defaultFlags);
        return Unit.INSTANCE;
    }
}
