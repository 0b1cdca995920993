/*
 * Adapts a no-argument callback to the one-argument Function1 shape, casting the argument to
 * Drawable and otherwise ignoring it. Types 0 to 3 run the callback at once. Any other value wraps
 * it in a MultiTaskRunnable and passes it to DelayedTaskRunner.postDelayed with 50L. Every branch
 * returns Unit.INSTANCE.
 */
package map.marker;

import android.graphics.drawable.Drawable;

import com.soltarex.chat.datacenter.MultiTaskRunnable;
import com.soltarex.map.ui.marker.feed.FeedWithoutPoiMarkerView;
import com.soltarex.map.ui.marker.school.SchoolMarkerView;
import com.lorvodex.utils.core.DelayedTaskRunner;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class PoiMarkerDrawableCallback implements Function1 {
    public final int type;
    public final Function0 function;

    public PoiMarkerDrawableCallback(int i, Function0 function0) {
        this.type = i;
        this.function = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        Function0 function0 = this.function;
        // A non-Drawable argument throws ClassCastException before any branch runs.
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
            case 2: {
                function0.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                function0.invoke();
                return Unit.INSTANCE;
            }
            default: {
                // Only this branch defers the work; the caller returns before the wrapped task is
                // posted to run.
                DelayedTaskRunner.postDelayed(50L, new MultiTaskRunnable(2, function0));
                return Unit.INSTANCE;
            }
        }
    }
}
