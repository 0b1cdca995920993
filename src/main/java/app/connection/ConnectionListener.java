/*
 * Callback contract for connection changes; the nested enum names five connection phases, though
 * onConnectionChanged itself receives no state argument.
 */
package app.connection;

public interface ConnectionListener {

    public static enum ConnectState {
        CONNECT_IDLE,
        CONNECTING,
        CONNECTED,
        CONNECT_FAILED,
        DISCONNECTED;

        public static final class ConnectStateCompanion {
        }

        public static final ConnectStateCompanion Companion = new ConnectStateCompanion();

    }

    void onConnectionChanged();
}
