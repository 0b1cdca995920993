package nativebridge;

import android.app.Activity;
import android.net.Uri;

/**
 * The host app's side of the RN JS bridge (the ReactJSBridge module asks it for the tracker
 * environment, the API host, links to open, events to broadcast, notification permission and
 * logout): the app's start sets HostBridgeService; until then the module answers with its own defaults.
 */
public final class BridgeServiceHolder {
    public static volatile BridgeService service;

    private BridgeServiceHolder() {
    }

    public interface BridgeService {
        void getTrackEnv();

        void broadcastNative(String event);

        void openLink(Uri uri, Activity activity);

        void getApiHost();

        void requestNotificationPermission();

        void isSSL();

        void isTrackTestOn();

        void logout();
    }
}
