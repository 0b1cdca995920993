/*
 * Sends a cross-platform event as a Bundle. It passes the method name sendCrossPlatformEvent, this
 * class and the caller's callback to AppMessengerDelegation.Companion.callServer.
 */
package app.process;

import android.os.Bundle;

import com.lorvodex.process.delegate.delegation.AppMessengerDelegation;

import function.Function1;

public final class CrossPlatformBridge extends AppMessengerDelegation {
    public static final int DEFAULT_CODE = 0;

    public static final class EventSender {
        public EventSender() {
        }

        public static void sendEvent(Bundle bundle, Function1 callback) {
            AppMessengerDelegation.Companion.callServer("sendCrossPlatformEvent", bundle, CrossPlatformBridge.class, callback);
        }
    }
}
