/*
 * Holds a lookup table for switches over ImageView.ScaleType, indexed by ordinal: MATRIX maps to
 * case 1 and every other scale type to 0.
 */
package album.preview;

import android.widget.ImageView;

public final class ScaleTypeSwitchMap {

    // Switch table mapping ImageView.ScaleType ordinals to case labels
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        int[] intArray = new int[ImageView.ScaleType.values().length];
        try {
            // Catching NoSuchFieldError lets the table build even if MATRIX is absent at runtime,
            // leaving its entry 0.
            intArray[ImageView.ScaleType.MATRIX.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$android$widget$ImageView$ScaleType = intArray;
    }
}
