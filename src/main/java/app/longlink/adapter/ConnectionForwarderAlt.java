/*
 * Has the same body as ConnectionForwarder: a stateless TunnelStatusListener stub that relays all
 * five callbacks, arguments unchanged, to whatever LongLinkProxy.statusListener holds at call
 * time. Either class can be handed to the service with the same effect.
 */
package app.longlink.adapter;

import com.lorvodex.longlink.TunnelStatusListener;

public final class ConnectionForwarderAlt extends TunnelStatusListener.Stub {

    @Override // com.lorvodex.longlink.TunnelStatusListener
    public void onConnectionStatusChange(String clientId, int status) {
        LongLinkProxy.statusListener.onConnectionStatusChange(clientId, status);
    }

    @Override // com.lorvodex.longlink.TunnelStatusListener
    public void onKickOut(String clientId) {
        // The forwarder adds no check that the field is set, so each callback relies on it being
        // assigned before the service calls back.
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
