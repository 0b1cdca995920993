/*
 * Function taking a Composer that re-runs one of three composables, chosen by mode. Mode 0 draws
 * SelectDistinctCampus from a String and a MapViewModel, mode 1 draws BackSchoolItem from two
 * callbacks, and any other value draws LocateIcon from a Modifier and a callback. The two Object
 * fields carry whichever arguments the chosen mode needs.
 */
package app.map.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.notificationbar.BottomContentKt;

import com.soltarex.map.ui.MapViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleComposableWrapper implements Function2 {

    public final int mode;

    /**
     * These fields are untyped so the three modes can share one class. The casts in invoke throw
     * ClassCastException if the types do not match the mode.
     */
    public final Object first;

    public final Object second;

    public final int changed;

    public final int defaultFlags;

    /**
     * The argument order is first, changed, second, defaultFlags, mode; the last argument selects
     * the composable.
     */
    public TitleComposableWrapper(Object obj, int i, Object obj2, int i2, int i3) {
        this.mode = i3;
        this.first = obj;
        this.second = obj2;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = this.mode;
        int i2 = this.defaultFlags;
        int i3 = this.changed;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i) {
            case 0:
                MapViewModel mapViewModel = (MapViewModel) obj3;
                Composer composer2 = composer;
                MapComposablesKt.SelectDistinctCampus((String) obj4, mapViewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), i2);
                return Unit.INSTANCE;
            case 1:
                Function0 function02 = (Function0) obj4;
                Function0 function03 = (Function0) obj3;
                MapComposablesKt.BackSchoolItem(function02, function03, composer, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), i2);
                return Unit.INSTANCE;
            default:
                Modifier modifier = (Modifier) obj4;
                Function0 function04 = (Function0) obj3;
                // Mode 2, or any value other than 0 and 1, lands here; for example, a stored
                // changed of 8 is passed on as 9.
                BottomContentKt.LocateIcon(modifier, function04, composer, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), i2);
                return Unit.INSTANCE;
        }
    }
}
