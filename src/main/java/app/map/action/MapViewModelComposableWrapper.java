/*
 * Function taking a Composer that re-runs the SelectCampus composable for the captured view model,
 * with the stored changed and default flags.
 */
package app.map.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.soltarex.map.ui.MapViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapViewModelComposableWrapper implements Function2 {

    public final MapViewModel model;

    public final int changed;

    public final int defaultFlags;

    public MapViewModelComposableWrapper(MapViewModel mapViewModel, int i, int i2) {
        this.model = mapViewModel;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit of changed is set before updateChangedFlags, so a stored 4 is passed in
        // as 5. The Integer argument is unboxed and ignored.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MapComposablesKt.SelectCampus(this.model, composer, iUpdateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
