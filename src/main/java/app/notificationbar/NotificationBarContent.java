/*
 * Stores every argument of a NotificationBarContent call and repeats that call each time it is
 * invoked with a Composer. The stored arguments are the r0 scope, a modifier, the dismiss, expand,
 * collapse and item-click callbacks, and two flag masks.
 */
package app.notificationbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import k20.r0;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import function.Function1;
import function.Function2;

public final class NotificationBarContent implements Function2 {
    public final r0 $scope;
    public final int $$changed;
    public final int $defaultFlags;
    public final Function0 $onCollapse;
    public final Function0 $onDismiss;
    public final Function0 $onExpand;
    public final Function1 $onItemClick;
    public final Modifier $modifier;

    /**
     * The parameter order differs from the field order. The modifier and callbacks come before the
     * two masks, and the callbacks arrive as dismiss, expand, collapse, then item click.
     */
    public NotificationBarContent(final r0 $scope, final Modifier modifier, final Function0 onDismiss, final Function0 onExpand, final Function0 onCollapse, final Function1 onItemClick, final int $$changed, final int $defaultFlags) {
        this.$scope = $scope;
        this.$modifier = modifier;
        this.$onDismiss = onDismiss;
        this.$onExpand = onExpand;
        this.$onCollapse = onCollapse;
        this.$onItemClick = onItemClick;
        this.$$changed = $$changed;
        this.$defaultFlags = $defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Arguments are forwarded in constructor order. Only the changed mask is altered: bit 0 is
        // set and the result goes through updateChangedFlags.
        NotificationBarKt.NotificationBarContent(this.$scope, this.$modifier, this.$onDismiss, this.$onExpand, this.$onCollapse, this.$onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$defaultFlags);
        return Unit.INSTANCE;
    }
}
