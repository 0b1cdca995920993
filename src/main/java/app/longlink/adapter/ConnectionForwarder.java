/*
 * Passes every tunnel status callback straight to LongLinkProxy.statusListener with unchanged
 * arguments. It adds no state, filtering or thread switch, so what happens depends entirely on the
 * listener stored in that field when each binder call arrives.
 */
package app.longlink.adapter;

import com.lorvodex.longlink.TunnelStatusListener;

public final class ConnectionForwarder extends TunnelStatusListener.Stub {

    @Override // com.lorvodex.longlink.TunnelStatusListener
    public void onConnectionStatusChange(String clientId, int status) {
        // The status code is passed on as the raw int. Turning it into a state is left to the
        // receiver.
        LongLinkProxy.statusListener.onConnectionStatusChange(clientId, status);
    }

    @Override // com.lorvodex.longlink.TunnelStatusListener
    public void onKickOut(String clientId) {
        LongLinkProxy.statusListener.onKickOut(clientId);
    }

    @Override // com.lorvodex.longlink.TunnelStatusListener
    public void onLoginStatusChange(String clientId, int status) {
        LongLinkProxy.statusListener.onLoginStatusChange(clientId, status);
    }

    @Override // com.lorvodex.longlink.TunnelStatusListener
    public void onNetworkDetectResult(boolean success) {
        LongLinkProxy.statusListener.onNetworkDetectResult(success);
    }

    @Override // com.lorvodex.longlink.TunnelStatusListener
    public void onServerTimeChange(String clientId, long serverTime) {
        LongLinkProxy.statusListener.onServerTimeChange(clientId, serverTime);
    }
}
