/*
 * Broadcast receiver that handles bundle progress intents for one bundle type on behalf of an
 * activity. Intents whose bundleType extra differs are dropped. A start action passes its message
 * to the bridge's clearBundle. An end action calls preloadBundle and, on success, closes the
 * activity and routes to a redirect URL.
 */
package app.reactnative.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import fendenex.RnBundleBridge;

import com.therouter.router.Navigator;

public final class BundleActionReceiver extends BroadcastReceiver {
    public final String bundleType;
    public final RnBundleBridge bridge;
    public final String defaultRedirect;
    public final Activity activity;

    public BundleActionReceiver(String str, RnBundleBridge listener, String str2, Activity activity) {
        super();
        bundleType = str;
        bridge = listener;
        defaultRedirect = str2;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent gives null here, which matches only when bundleType is also null, because
        // areEqual is null-safe; the later null checks on intent keep that case from throwing.
        if (!Intrinsics.areEqual(bundleType, (intent == null ? null : intent.getStringExtra("bundleType")))) {
            return;
        }
        String stringExtra = intent == null ? null : intent.getStringExtra("action");
        if (stringExtra != null) {
            // The switch picks a case by the string's hash, and equals then confirms the exact
            // action text, so an unknown action has no effect.
            switch (stringExtra.hashCode()) {
                case 100571:
                    if (stringExtra.equals("end")) {
                        bridge.preloadBundle();
                        // preloadBundle runs on every end action, but closing and navigating also
                        // need the success extra set to true and an activity that is not already
                        // finishing.
                        if (intent.getBooleanExtra("success", false) && !activity.isFinishing()) {
                            String targetRedirectUrl = intent.getStringExtra("redirect");
                            // A missing redirect extra falls back to the URL given at
                            // construction.
                            if (targetRedirectUrl == null) {
                                targetRedirectUrl = defaultRedirect;
                            }
                            // The activity is finished first and is then still passed as the
                            // context for navigation.
                            activity.finish();
                            new Navigator(targetRedirectUrl).navigation(activity);
                            break;
                        }
                    }
                    break;
                case 109757538:
                    if (stringExtra.equals("start")) {
                        String stringExtra2 = intent.getStringExtra("message");
                        RnBundleBridge listener = bridge;
                        // A missing message becomes an empty string, so clearBundle never receives
                        // null.
                        if (stringExtra2 == null) {
                            stringExtra2 = "";
                        }
                        listener.clearBundle(stringExtra2);
                        break;
                    }
                    break;
            }
        }
    }
}
