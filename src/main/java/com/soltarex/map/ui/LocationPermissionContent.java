/*
 * Renders the location permission dialog's content as a Compose function that takes a Composer and
 * change flags. It calls the fragment's DialogContent with two callbacks that are remembered
 * across recompositions. Each callback is rebuilt only when the fragment instance changes. When
 * Compose reports nothing changed and it can skip, the whole body is skipped.
 */
package com.soltarex.map.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.dispatch.DispatchingFunction;
import app.dispatch.SwitchFunction;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class LocationPermissionContent implements Function2 {
    /**
     * The fragment whose DialogContent is rendered; it is also the key that decides whether the
     * remembered callbacks are rebuilt.
     */
    public final LocationPermissionDialogFragment fragment;

    public LocationPermissionContent(LocationPermissionDialogFragment locationPermissionDialogFragment) {
        this.fragment = locationPermissionDialogFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer2 = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // When the low two bits of the change flags equal 2 and the composer allows skipping, the
        // previous output is reused and no callbacks are built.
        if ((intValue & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // Trace start and end are both guarded by the same check, so each started event gets
            // exactly one end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-269359957, intValue, -1, "com.soltarex.map.ui.LocationPermissionDialogFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (LocationPermissionDialog.kt:73)");
            }
            composer2.startReplaceableGroup(41314748);
            LocationPermissionDialogFragment locationPermissionDialogFragment = this.fragment;
            boolean changedInstance = composer2.changedInstance(locationPermissionDialogFragment);
            Object rememberedValue = composer2.rememberedValue();
            // Rebuilding only on a new fragment instance or an empty slot keeps the same callback
            // object across recompositions, so DialogContent sees stable arguments.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new SwitchFunction(locationPermissionDialogFragment, 13);
                composer2.updateRememberedValue(rememberedValue);
            }
            Function0 callback = (Function0) rememberedValue;
            composer2.endReplaceableGroup();
            // Remembered slots are positional, so these two groups must keep this order on every
            // composition or each would read the other's value.
            composer2.startReplaceableGroup(41319421);
            boolean changedInstance2 = composer2.changedInstance(locationPermissionDialogFragment);
            Object rememberedValue2 = composer2.rememberedValue();
            if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new DispatchingFunction(locationPermissionDialogFragment, 18);
                composer2.updateRememberedValue(rememberedValue2);
            }
            Function0 otherCallback = (Function0) rememberedValue2;
            composer2.endReplaceableGroup();
            int i = LocationPermissionDialogFragment.defaultValue;
            // A change-flag value of 0 makes DialogContent compare its arguments itself instead of
            // trusting caller-supplied flags.
            locationPermissionDialogFragment.DialogContent(callback, otherCallback, composer2, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return m.a;
    }
}
