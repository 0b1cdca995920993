/*
 * Runs when READ_CONTACTS is refused. It reports code -1 with the message "permission deny" to the
 * callback that ContactPickAction left pending in ContactPicker.callback, then logs the denial.
 */
package app.bridge4;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.log.AppLogger;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import unnamed.MixedMathStringUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
public final class ContactPermissionDeniedAction extends Lambda implements Function0 {
    public final Activity activity;

    public ContactPermissionDeniedAction(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.READ_CONTACTS");
        ResultCallback resultCallback = ContactPicker.callback;
        // The static callback is null when no pick is pending; in that case only the log line is
        // written.
        if (resultCallback != null) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "permission deny", resultCallback);
        }
        AppLogger.info("XhsContactUtils", "deny permission，resultJson = null");
        return Unit.INSTANCE;
    }
}
