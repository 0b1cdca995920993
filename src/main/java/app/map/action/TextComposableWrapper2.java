/*
 * Function taking a Composer that re-runs the CampusItem composable with the captured text,
 * enabled flag and click callback, plus the stored changed and default flags.
 */
package app.map.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextComposableWrapper2 implements Function2 {

    public final String text;

    public final boolean enabled;

    public final Function0 onClick;

    public final int changed;

    public final int defaultFlags;

    /**
     * The fields are stored in the order CampusItem takes them, and only changed is altered at
     * call time.
     */
    public TextComposableWrapper2(String str, boolean z, Function0 function0, int i, int i2) {
        this.text = str;
        this.enabled = z;
        this.onClick = function0;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting the lowest bit turns a stored 2 into 3 before updateChangedFlags.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MapComposablesKt.CampusItem(this.text, this.enabled, this.onClick, composer, iUpdateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
