/*
 * Runnable that applies a soft input mode to the activity's window when run; the double is cast to
 * int, so 16.0 becomes 16.
 */
package app.bridge2;

import android.app.Activity;

public final class SoftInputTask implements Runnable {
    public final Activity activity;
    public final double inputMode;

    public SoftInputTask(Activity activity, double inputMode) {
        this.activity = activity;
        this.inputMode = inputMode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getWindow().setSoftInputMode((int) this.inputMode);
    }
}
