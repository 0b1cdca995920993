/*
 * Adapts a no-argument callback to the one-argument Function1 shape. The argument is cast to
 * Drawable and otherwise unused. Type 0, type 1 and every other value all run the callback at once
 * and return Unit.INSTANCE.
 */
package map.marker;

import android.graphics.drawable.Drawable;

import com.soltarex.map.ui.marker.feed.FeedWithoutPoiMarkerView;
import com.soltarex.map.ui.marker.school.SchoolMarkerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class RefreshState implements Function1 {
    public final int type;
    public final Function0 function;

    public RefreshState(int i, Function0 function0) {
        this.type = i;
        this.function = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        Function0 function0 = this.function;
        // The cast rejects a non-Drawable argument with ClassCastException before the callback
        // runs. A null argument passes through.
        Drawable drawable = (Drawable) obj;
        switch (this.type) {
            case 0: {
                int defaultValue = FeedWithoutPoiMarkerView.DEFAULT_VALUE;
                function0.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultFlag = SchoolMarkerView.DEFAULT_FLAG;
                function0.invoke();
                return Unit.INSTANCE;
            }
            default: {
                function0.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
