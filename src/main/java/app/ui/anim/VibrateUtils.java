/*
 * Triggers a short vibration through the system Vibrator service, using the predefined click
 * effect on newer Android versions and a timed one-shot effect otherwise.
 */
package app.ui.anim;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class VibrateUtils {

    // Bit 2 of the mask selects the default duration of 50 ms.
    public static void vibrate(Context context, long milliseconds, int mask) {
        // A caller passing mask 2 gets 50 ms whatever milliseconds holds.
        if ((mask & 2) != 0) milliseconds = 50L;

        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        // From Android 10 (Q) onward, the milliseconds value is not used at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            VibrationEffect vibrationEffect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

}
