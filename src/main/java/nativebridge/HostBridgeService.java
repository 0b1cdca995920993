package nativebridge;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import com.lorvodex.rn.bridge.business.CrossPlatformEvent;
import com.lorvodex.utils.XYUtilsCenter;
import com.soltarex.webview.dialog.NotificationPermissionDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountUtils;
import app.bootstrap.AppContainer;
import app.bootstrap.AppDelegate;
import crossplatform.CrossPlatformEventBridge;

/**
 * The app's side of the RN JS bridge, which the start sets as BridgeServiceHolder.service. The
 * module answers the getters (track env, API host, SSL, track test) itself and reads nothing back
 * from them.
 */
public final class HostBridgeService implements BridgeServiceHolder.BridgeService {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void getTrackEnv() {
    }

    /** The page's event goes to the native cross-platform listeners: its eventKey and its data. */
    @Override
    public void broadcastNative(String event) {
        try {
            JSONObject json = new JSONObject(event);
            Object data = json.opt("data");
            CrossPlatformEventBridge.sendEvent(new CrossPlatformEvent(json.optString("eventKey"), data == null ? null : data.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Opens the link as the app opens its deep links (its AppDelegate: RN, web or route). */
    @Override
    public void openLink(Uri uri, Activity activity) {
        AppDelegate delegate = AppContainer.Companion.getInstance().appDelegate;
        if (delegate != null) {
            delegate.openUri(uri, activity);
        }
    }

    @Override
    public void getApiHost() {
    }

    /** Asks the user to turn notifications on (the app's prompt) unless they are on. */
    @Override
    public void requestNotificationPermission() {
        mainHandler.post(() -> {
            if (XYUtilsCenter.getCurrentContext() instanceof Activity activity
                    && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                new NotificationPermissionDialog(activity).show();
            }
        });
    }

    @Override
    public void isSSL() {
    }

    @Override
    public void isTrackTestOn() {
    }

    /** Signs the user out; the account's logout opens the login screen. */
    @Override
    public void logout() {
        mainHandler.post(AccountUtils::logout);
    }
}
