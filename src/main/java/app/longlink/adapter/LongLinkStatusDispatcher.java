/*
 * Sends long-link status events on to listeners registered per client id in static HashMaps. Each
 * group is guarded by synchronizing on its own listener collection, and listeners are called while
 * that lock is held. When listenerCallModify is on, the latest connection and login state of each
 * client is cached, and the cache is cleared when the service disconnects. A disconnect also
 * pushes LOGIN_IDLE and a connection change to every registered listener.
 */
package app.longlink.adapter;

import app.connection.ConnectionListener;
import app.connection.ConnectionListener.ConnectState;
import app.connection.KickOutListener;
import app.connection.LoginListener;
import app.connection.LoginListener.LoginState;
import app.connection.Refreshable;
import com.lorvodex.longlink.GlobalConfig;
import com.lorvodex.longlink.LongLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

public final class LongLinkStatusDispatcher implements LongLink.LongLinkStatusListener, ServiceListener {
    public static final LongLinkStatusDispatcher INSTANCE = new LongLinkStatusDispatcher();
    /**
     * This map's monitor also guards connectionStatuses.
     */
    public static final HashMap<String, List<ConnectionListener>> connectionListeners = new HashMap<>();
    /**
     * This map's monitor also guards loginStatuses.
     */
    public static final HashMap<String, List<LoginListener>> loginListeners = new HashMap<>();
    public static final HashMap<String, List<KickOutListener>> kickOutListeners = new HashMap<>();
    public static final ArrayList<Refreshable> networkListeners = new ArrayList<>();
    /**
     * Holds the latest server time per client id, guarded by its own monitor. Nothing in this
     * class reads it.
     */
    public static final HashMap<String, Long> serverTimes = new HashMap<>();
    public static final HashMap<String, ConnectState> connectionStatuses = new HashMap<>();
    public static final HashMap<String, LoginState> loginStatuses = new HashMap<>();

    @Override
    public void onConnectionStatusChange(String clientId, int status) {
        synchronized (connectionListeners) {
            // The state is chosen by ordinal, so status 2 caches the third ConnectState. A status
            // outside the enum's range throws before any listener is notified. With the flag off,
            // such a status simply matches no case below.
            if (GlobalConfig.INSTANCE.getLongLinkConfig().listenerCallModify) {
                // Remember the state whose ordinal matches the reported status.
                ConnectState[] states = ConnectState.values();
                int index = 0;
                while (true) {
                    if (index >= states.length) {
                        throw new NoSuchElementException("Array contains no element matching the predicate.");
                    }
                    ConnectState state = states[index];
                    if (state.ordinal() == status) {
                        connectionStatuses.put(clientId, state);
                        break;
                    }
                    index++;
                }
            }

            List<ConnectionListener> listeners = connectionListeners.get(clientId);
            if (listeners != null) {
                for (ConnectionListener it : listeners) {
                    // Codes 0 to 4 all make the same call with no argument, and any other code
                    // notifies nobody.
                    switch (status) {
                        case 0:
                            it.onConnectionChanged();
                            break;
                        case 1:
                            it.onConnectionChanged();
                            break;
                        case 2:
                            it.onConnectionChanged();
                            break;
                        case 3:
                            it.onConnectionChanged();
                            break;
                        case 4:
                            it.onConnectionChanged();
                    }
                }
            }

        }
    }

    @Override
    public void onLoginStatusChange(String clientId, int status) {
        synchronized (loginListeners) {
            // The lookup works the same way as for connection states. An out-of-range status
            // throws NoSuchElementException while the lock is held, and no login listener is
            // notified.
            if (GlobalConfig.INSTANCE.getLongLinkConfig().listenerCallModify) {
                // Remember the state whose ordinal matches the reported status.
                LoginState[] states = LoginState.values();
                int index = 0;
                while (true) {
                    if (index >= states.length) {
                        throw new NoSuchElementException("Array contains no element matching the predicate.");
                    }
                    LoginState state = states[index];
                    if (state.ordinal() == status) {
                        loginStatuses.put(clientId, state);
                        break;
                    }
                    index++;
                }
            }

            List<LoginListener> listeners = loginListeners.get(clientId);
            if (listeners != null) {
                for (LoginListener it : listeners) {
                    // The state each listener receives is fixed by these cases and does not depend
                    // on the ordinal lookup above. For example, 3 always delivers LOGGING_OUT.
                    switch (status) {
                        case 0:
                            it.onLoginStateChanged(LoginState.LOGIN_IDLE);
                            break;
                        case 1:
                            it.onLoginStateChanged(LoginState.LOGGING_IN);
                            break;
                        case 2:
                            it.onLoginStateChanged(LoginState.LOGGED_IN);
                            break;
                        case 3:
                            it.onLoginStateChanged(LoginState.LOGGING_OUT);
                            break;
                        case 4:
                            it.onLoginStateChanged(LoginState.LOGGED_OUT);
                    }
                }
            }

        }
    }

    @Override
    public void onServerTimeChange(String clientId, long serverTime) {
        // The latest value per client replaces the earlier one. No listener is told about it.
        synchronized (serverTimes) {
            serverTimes.put(clientId, serverTime);
        }

    }

    @Override
    public void onKickOut(String clientId) {
        synchronized (kickOutListeners) {
            // Only listeners registered under this client id are told. A client with no list is
            // ignored.
            List<KickOutListener> listeners = kickOutListeners.get(clientId);
            if (listeners != null) {
                for (KickOutListener it : listeners) {
                    it.onKickOut();
                }
            }

        }
    }

    @Override
    public void onNetworkDetectResult(boolean connected) {
        synchronized (networkListeners) {
            for (Refreshable it : networkListeners) {
                it.refresh();
            }
        }

    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onServiceDisconnected() {
        // Login listeners are reset before connection listeners. Each lock is released before the
        // next one is taken, so the two locks are never held together here.
        synchronized (loginListeners) {
            if (GlobalConfig.INSTANCE.getLongLinkConfig().listenerCallModify) {
                // The cache is cleared only when the flag is on, the same condition under which it
                // is filled.
                loginStatuses.clear();
            }

            for (List<LoginListener> listeners : loginListeners.values()) {
                for (LoginListener it : listeners) {
                    it.onLoginStateChanged(LoginState.LOGIN_IDLE);
                }
            }
        }

        synchronized (connectionListeners) {
            if (GlobalConfig.INSTANCE.getLongLinkConfig().listenerCallModify) {
                connectionStatuses.clear();
            }

            for (List<ConnectionListener> listeners : connectionListeners.values()) {
                for (ConnectionListener it : listeners) {
                    it.onConnectionChanged();
                }
            }
        }

    }
}
