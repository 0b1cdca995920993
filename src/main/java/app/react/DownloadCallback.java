package app.react;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.therouter.router.Navigator;

import java.lang.ref.WeakReference;
import java.util.Collections;

import app.bundle.UpdateResult;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The end of an "updateBundle" download (UpdateBundleHandler): a failed update is answered as an
 * error; otherwise, once a new bundle is in, the page shows the tip and opens the redirect, or
 * reloads itself when asked to, and the bridge call is answered with the outcome.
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
    public Unit invoke(Object flag, Object result) {
        if (result == UpdateResult.FAIL) {
            callback.onResult(PluginResult.ResultFactory.failure(-1, "update bundle " + bundle + " failed"));
            return Unit.INSTANCE;
        }
        if (result == UpdateResult.SUCCESS) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Activity activity = activityReference.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (tip != null && !tip.isEmpty()) {
                    Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
                }
                if (redirect != null && !redirect.isEmpty()) {
                    activity.finish();
                    new Navigator(redirect).navigation(activity);
                } else if (shouldReload) {
                    activity.recreate();
                }
            });
        }
        callback.onResult(PluginResult.ResultFactory.success(Collections.singletonMap("result", String.valueOf(result))));
        return Unit.INSTANCE;
    }
}
