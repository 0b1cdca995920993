/*
 * Converts a 50-dip span to pixels once, when the class is first loaded, and keeps it as
 * defaultSpan.
 */
package coroutine;

import android.content.res.Resources;
import android.util.TypedValue;

import unnamed.LifecycleLogUtils;

public final class DimensionConstants {

    public static final int defaultSpan;


    static {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86.0f, Resources.getSystem().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0f, Resources.getSystem().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108.0f, Resources.getSystem().getDisplayMetrics());
        // The int cast drops any fractional part of the converted value, so a result of 131.25
        // pixels becomes 131.
        defaultSpan = (int) LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 50);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140.0f, Resources.getSystem().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 118.0f, Resources.getSystem().getDisplayMetrics());
    }

}
