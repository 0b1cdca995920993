/*
 * Copies each animated integer into the picker and skips any frame outside its current min..max,
 * so an animation started against an older range never sets an out-of-range value.
 */
package app.campus.picker;

import android.animation.ValueAnimator;
import android.widget.NumberPicker;

public final class PickerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NumberPicker picker;

    public PickerAnimatorUpdateListener(NumberPicker numberPicker) {
        this.picker = numberPicker;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        NumberPicker numberPicker = this.picker;
        if (intValue <= numberPicker.getMaxValue() && numberPicker.getMinValue() <= intValue) {
            numberPicker.setValue(intValue);
        }
    }
}
