package app.rn.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import fendenex.RnBundleBridge;

public final class BundleActionReceiver extends BroadcastReceiver {
    public final String bundleType;
    public final RnBundleBridge bundleListener;

    public BundleActionReceiver(String bundleType, RnBundleBridge bundleListener) {
        this.bundleType = bundleType;
        this.bundleListener = bundleListener;
    }

    /**
     * Handles incoming broadcast intents and dispatches bundle start/end actions to the configured bundle listener.
     *
     * If the intent's "bundleType" does not match this receiver's configured bundleType the method returns without action.
     * When a matching intent contains an "action" value:
     * - "start": extracts the "message" extra (defaulting to an empty string) and invokes bundleListener.clearBundle(message).
     * - "end": invokes bundleListener.preloadBundle().
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The incoming Intent; may be null.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts for any other bundle type are ignored. The comparison is null-safe.
        String intentBundleType = intent != null ? intent.getStringExtra("bundleType") : null;
        if (!Intrinsics.areEqual(bundleType, intentBundleType)) {
            return;
        }
        String action = intent.getStringExtra("action");
        if (action != null) {
            // The switch on hashCode only narrows the choice; equals confirms the exact string
            // because different strings can share a hash. Actions other than start and end, and a
            // missing action, do nothing.
            switch (action.hashCode()) {
                case 100571: {
                    if (action.equals("end")) {
                        bundleListener.preloadBundle();
                    }
                    break;
                }
                case 109757538: {
                    if (action.equals("start")) {
                        // A missing message is passed as an empty string, so clearBundle never
                        // gets null.
                        String message = intent.getStringExtra("message");
                        bundleListener.clearBundle(message == null ? "" : message);
                    }
                    break;
                }
            }
        }
    }
}
