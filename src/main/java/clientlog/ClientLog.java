package clientlog;

import app.log.AppLogger;

/**
 * The client log of the file and zip helpers (app.chat3.MediaHelper): a line under the
 * "ClientLog" tag.
 */
public final class ClientLog {

    private ClientLog() {
    }

    public static void info(String msg) {
        AppLogger.info("ClientLog", msg);
    }

    public static void error(String msg) {
        AppLogger.error("ClientLog", msg);
    }
}
