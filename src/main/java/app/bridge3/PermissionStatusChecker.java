/*
 * Answers JavaScript permission queries by resolving a React Native Promise with a map of two
 * keys, "result" and "value". A null input gives result -1 with a short message naming what was
 * null. Otherwise result is 0 and value is "granted" or "denied", so callers must read value to
 * learn the permission state. The Promise is resolved on every path and is never rejected here.
 */
package app.bridge3;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

import converter.JsonConverter;
import app.permission.PermissionUtils;

import com.facebook.react.bridge.Promise;

import org.json.JSONException;
import org.json.JSONObject;

public final class PermissionStatusChecker {
    public static void checkNotificationStatus(Activity activity, Promise promise) throws JSONException {
        JSONObject response = new JSONObject();
        if (activity == null) {
            response.put("result", -1);
            response.put("value", "activity is null");
            promise.resolve(JsonConverter.toWritableMap(response));
            return;
        }
        // A denied state is still a successful check, so result stays 0 and only value differs.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            response.put("result", 0);
            response.put("value", "granted");
        } else {
            response.put("result", 0);
            response.put("value", "denied");
        }
        promise.resolve(JsonConverter.toWritableMap(response));
    }

    public static void checkPermission(Activity activity, Promise promise, String str) throws JSONException {
        JSONObject response = new JSONObject();
        // The permission name is checked before the activity, so when both are null the reply
        // reads "data is null".
        if (str == null) {
            response.put("result", -1);
            response.put("value", "data is null");
            promise.resolve(JsonConverter.toWritableMap(response));
            return;
        }
        if (activity == null) {
            response.put("result", -1);
            response.put("value", "activity is null");
            promise.resolve(JsonConverter.toWritableMap(response));
        } else {
            if (PermissionUtils.INSTANCE.hasPermission(activity, str)) {
                response.put("result", 0);
                response.put("value", "granted");
            } else {
                response.put("result", 0);
                response.put("value", "denied");
            }
            promise.resolve(JsonConverter.toWritableMap(response));
        }
    }
}
