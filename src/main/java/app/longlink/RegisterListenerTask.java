/*
 * Adds a login listener for the "campus_im" tunnel to the shared per-tunnel listener map. If the
 * config's listenerCallModify is true, it also tells that listener the tunnel's last known login
 * state at once.
 */
package app.longlink;

import com.lorvodex.longlink.GlobalConfig;
import com.lorvodex.longlink.LongLink;

import app.connection.LoginListener;
import app.longlink.adapter.LongLinkStatusDispatcher;
import im.LoginStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RegisterListenerTask implements Runnable {
    public final String tunnelName;
    public final LoginListener listener;

    public RegisterListenerTask(LoginStatusListener loginStatusListener) {
        this.tunnelName = "campus_im";
        this.listener = loginStatusListener;
    }

    @Override
    public final void run() {
        String bizName = this.tunnelName;
        LoginListener loginListener = this.listener;
        HashMap<String, List<LoginListener>> loginListeners = LongLinkStatusDispatcher.loginListeners;
        // Holding the map's lock across lookup and insert stops two registrations from creating
        // separate lists for one tunnel. The immediate callback also runs under this lock.
        synchronized (loginListeners) {
            // The map key is the name LongLink resolves for the biz name, not the raw "campus_im",
            // so every reader of the map must resolve the same way.
            String resolvedTunnel = LongLink.INSTANCE.getTunnelName(bizName);
            List<LoginListener> list = loginListeners.get(resolvedTunnel);
            if (list == null) {
                list = new ArrayList<>();
                loginListeners.put(resolvedTunnel, list);
            }
            // Registering the same listener twice is ignored; contains compares with equals.
            if (!list.contains(loginListener)) {
                list.add(loginListener);
            }
            // Report the current login status right away to the new listener
            if (GlobalConfig.INSTANCE.getLongLinkConfig().listenerCallModify) {
                LoginListener.LoginState status = LongLinkStatusDispatcher.loginStatuses.get(resolvedTunnel);
                // A tunnel with no recorded status reports LOGIN_IDLE.
                loginListener.onLoginStateChanged(status == null ? LoginListener.LoginState.LOGIN_IDLE : status);
            }
        }
    }
}
