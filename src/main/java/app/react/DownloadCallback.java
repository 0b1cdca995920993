package app.react;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;

import app.bundle.UpdateResult;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The progress of an "updateBundle" download (UpdateBundleHandler). ReactBundleManager calls it with
 * true when the download starts and with false and the outcome when the update ends. Both are told
 * to the bundle's open pages (app.reactnative.monitor.BundleActionReceiver): at the start the page
 * shows the tip; at the end it opens the redirect, or reloads itself when asked to, once a new
 * bundle is in. The bridge call is answered with the outcome at the end, a failed update as an error.
 */
public final class DownloadCallback extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final WeakReference<Activity> activityReference;
    public final String tip;
    public final String bundle;
    public final String redirect;
    public final ResultCallback callback;
    public final boolean shouldReload;

    public DownloadCallback(WeakReference<Activity> activityReference, String tip, String bundle, String redirect, ResultCallback callback, boolean shouldReload) {
        super(2);
        this.activityReference = activityReference;
        this.tip = tip;
        this.bundle = bundle;
        this.redirect = redirect;
        this.callback = callback;
        this.shouldReload = shouldReload;
    }

    @Override
    public Unit invoke(Object started, Object result) {
        Activity activity = activityReference.get();
        Intent intent = new Intent(XhsReactActivity.BUNDLE_ACTION);
        intent.putExtra("bundleType", bundle);
        if (Boolean.TRUE.equals(started)) {
            intent.putExtra("action", "start");
            intent.putExtra("message", tip);
        } else {
            intent.putExtra("action", "end");
            // The page moves on (to the redirect, else to itself) only after a new bundle came in and
            // the call asked for it.
            intent.putExtra("success", result == UpdateResult.SUCCESS && (redirect != null && !redirect.isEmpty() || shouldReload));
            intent.putExtra("redirect", redirect != null && !redirect.isEmpty() ? redirect : null);
        }
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
        if (Boolean.TRUE.equals(started)) {
            return Unit.INSTANCE;
        }
        if (result == UpdateResult.FAIL) {
            callback.onResult(PluginResult.ResultFactory.failure(-1, "update bundle " + bundle + " failed"));
            return Unit.INSTANCE;
        }
        callback.onResult(PluginResult.ResultFactory.success(Collections.singletonMap("result", String.valueOf(result))));
        return Unit.INSTANCE;
    }
}
