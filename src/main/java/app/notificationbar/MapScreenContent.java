/*
 * Stores the arguments of a BottomContent call and repeats that call with the stored view model
 * and masks each time it is invoked with a Composer.
 */
package app.notificationbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.soltarex.map.ui.MapViewModel;

import function.Function2;

import kotlin.Unit;

public final class MapScreenContent implements Function2 {

    public final MapViewModel mapViewModel;
    public final int changedFlags;
    public final int defaultFlags;

    public MapScreenContent(MapViewModel mapViewModel, int changedFlags, int defaultFlags) {
        this.mapViewModel = mapViewModel;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();

        // Bit 0 of the stored changed mask is forced on, so a stored 0 becomes 1, and then the
        // mask goes through updateChangedFlags. defaultFlags is passed through as stored.
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        BottomContentKt.BottomContent(mapViewModel, composer, updatedChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
