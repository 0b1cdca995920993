/*
 * Runs when the storage write permission is refused. It picks a failure result by whether the
 * system would still show a permission rationale, shows a toast built from a string resource, then
 * hands that result to the callback.
 */
package app.react;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.lorvodex.xhsreactnative.R;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import widgets.toast.ToastDispatcher;

public final class PermissionDeniedAction extends Lambda<Unit> implements Function0<Unit> {
    public final Activity activity;
    public final ResultCallback callback;

    public PermissionDeniedAction(Activity activity, ResultCallback callback) {
        super(0);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        PluginResult result;
        // After a refusal, false here is taken as a permanent refusal and gives -3
        // "never_ask_again". True means the user can be asked again and gives -2 "denied".
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            result = PluginResult.FACTORY.failure(-3, "never_ask_again");
        } else {
            result = PluginResult.FACTORY.failure(-2, "denied");
        }

        ToastDispatcher.showMessage(activity.getString(R.string.xyreactnative_file_store));
        callback.onResult(result);
        return Unit.INSTANCE;
    }
}
