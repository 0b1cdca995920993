package app.map.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.soltarex.map.ui.LocationPermissionDialogFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

/**
 * Restart callback that redraws the location permission dialog fragment's DialogContent with the
 * dismiss and confirm callbacks captured at the first call.
 */
public final class PermissionDialogContent implements Function2 {
    public final LocationPermissionDialogFragment this$0;
    public final Function0 $onDismiss;
    public final Function0 $onConfirm;
    public final int $$changed;

    public PermissionDialogContent(LocationPermissionDialogFragment locationPermissionDialogFragment, Function0 onDismiss, Function0 onConfirm, int changed) {
        this.this$0 = locationPermissionDialogFragment;
        this.$onDismiss = onDismiss;
        this.$onConfirm = onConfirm;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The saved changed flags are ORed with 1 and passed through updateChangedFlags; the
        // changedObj argument from the composer is read and ignored, so every redraw starts from
        // the first call's flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        this.this$0.DialogContent(this.$onDismiss, this.$onConfirm, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
