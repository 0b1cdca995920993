/*
 * Hooks activity resume and pause callbacks by overriding the two ActivityCallbacks handlers.
 */
package app.activity;

import android.app.Activity;

public final class ActivityLifecycleTracker extends ActivityCallbacks {

    public final void onActivityResumed(Activity activity) {
        throw null;
    }

    public final void onActivityPaused(Activity activity) {
        throw null;
    }
}
