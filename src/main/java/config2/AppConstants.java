/*
 * Holds process-wide shared objects: one Gson, one NetEventListener, and two objects taken from
 * other holders' constants. log invokes the message function on every call and passes the
 * resulting string to AppLogger.debug.
 */
package config2;

import com.google.gson.Gson;

import app.log.AppLogger;

import kotlin.jvm.functions.Function0;

import net.evtelin.NetEventListener;

public final class AppConstants {

    static {
        long serverTime = System.currentTimeMillis() / 1000;
    }

    public static final Gson gson = new Gson();
    public static final Object placeholder = talravan.ProbeConstants.placeholder;

    public static final Object empty = constants.Holder.EMPTY;
    public static final NetEventListener netEventListener = new NetEventListener();

    /** Logs, under the speed test's tag, the message that the function builds. */
    public static void log(Function0<String> message) {
        AppLogger.debug("StreamingHttpDetector", message.invoke());
    }
}
