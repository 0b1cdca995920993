/*
 * Creates one process-wide ExpCache in abConfig the first time the class is loaded, logging a
 * warning just before and just after, then builds a LocalExpConfig.
 */
package abtest;

import android.util.Log;

import experiment.ExpCache;

import app.animation.expconfig.LocalExpConfig;

public final class AbTestHolder {

    private static final String TAG = "AB";

    public static final ExpCache abConfig;

    static {
        Log.e(TAG, "WARNING!! has not initialized");
        abConfig = new ExpCache();
        Log.e(TAG, "WARNING!! has not initialized");
        LocalExpConfig localAbConfig = new LocalExpConfig();
    }
}
