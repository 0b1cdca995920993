/*
 * Runnable that sets the activity window's screen brightness to the given value and then resolves
 * the React Native promise with that same value, boxed as a Float.
 */
package app.zenvolio;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;

public final class BrightnessRunnable implements Runnable {
    public final Activity $activity;
    public final float $brightness;
    public final Promise $promise;

    public BrightnessRunnable(float brightness, Activity activity, Promise promise) {
        this.$activity = activity;
        this.$brightness = brightness;
        this.$promise = promise;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Float brightness;
        WindowManager.LayoutParams attributes = this.$activity.getWindow().getAttributes();
        brightness = this.$brightness;
        // Values from 0 to 1 fix the window's brightness; a negative value leaves the user's
        // preferred brightness in effect.
        attributes.screenBrightness = brightness;
        // Writing the attributes back is what makes the window apply the change.
        this.$activity.getWindow().setAttributes(attributes);
        this.$promise.resolve(brightness);
    }
}
