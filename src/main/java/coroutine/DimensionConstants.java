package coroutine;

import android.content.res.Resources;
import android.util.TypedValue;

import unnamed.LifecycleLogUtils;

public final class DimensionConstants {

    /**
     * Computed once at class load from 50 through dipToPixels, so it reflects the display metrics
     * at that moment.
     */
    public static final int defaultSpan;


    static {
        TypedValue.applyDimension(1, 86.0f, Resources.getSystem().getDisplayMetrics());
        TypedValue.applyDimension(1, 96.0f, Resources.getSystem().getDisplayMetrics());
        TypedValue.applyDimension(1, 108.0f, Resources.getSystem().getDisplayMetrics());
        defaultSpan = (int) LifecycleLogUtils.dipToPixels(1, 50);
        TypedValue.applyDimension(1, 140.0f, Resources.getSystem().getDisplayMetrics());
        TypedValue.applyDimension(1, 118.0f, Resources.getSystem().getDisplayMetrics());
    }

}
