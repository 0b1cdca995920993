package app.map.action;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Restart callback that redraws guideBubbleItem with the three strings captured at the first call,
 * in their stored order.
 */
public final class TextComposableWrapper implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final int $$changed;

    public TextComposableWrapper(String firstText, String secondText, String thirdText, int changed) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The saved flags are ORed with 1 before updateChangedFlags, and the changedObj argument
        // is read and dropped, so the redraw passes on the first call's flags rather than the
        // composer's.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CampusGuideBubblesKt.guideBubbleItem(this.firstText, this.secondText, this.thirdText, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
