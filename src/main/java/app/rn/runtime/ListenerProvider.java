package app.rn.runtime;

import app.bridge8.ResultCallback;
import app.log.AppLogger;
import app.log.BusinessType;

import kotlin.jvm.functions.Function0;

/**
 * Hands the RN views the listener of their appear and disappear events (HostDelegates'
 * listenerProvider, set by rn.router.ReactNativeSpiImpl at start-up): the events go to the RN log.
 */
public final class ListenerProvider implements Function0<ResultCallback> {
    public static final ListenerProvider INSTANCE = new ListenerProvider();

    private static final ResultCallback LISTENER = new ResultCallback() {
        @Override
        public void onEvent(String event, String payload) {
            AppLogger.info(BusinessType.RN_LOG, "ReactViewEvent", event + " " + payload);
        }

        @Override
        public void onError(String message) {
            AppLogger.info(BusinessType.RN_LOG, "ReactViewEvent", "disappear " + message);
        }
    };

    @Override
    public ResultCallback invoke() {
        return LISTENER;
    }
}
