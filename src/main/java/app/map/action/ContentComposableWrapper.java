/*
 * Function taking a Composer that re-runs the SearchOtherSchoolItem composable with the content
 * callback and flags captured when it was built.
 */
package app.map.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentComposableWrapper implements Function2 {

    public final Function0 content;

    public final int changed;

    public final int defaultFlags;

    public ContentComposableWrapper(int i, int i2, Function0 function0) {
        this.content = function0;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit of the captured changed flags is set before updateChangedFlags, so a
        // stored 6 goes in as 7. The Integer argument is unboxed but not used.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MapComposablesKt.SearchOtherSchoolItem(this.content, composer, iUpdateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
