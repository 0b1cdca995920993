/*
 * Receives old and new NetInfo on each state change as a RecoverCallback and forwards the event to
 * the owning NetStateManager's change hook.
 */
package app.network5;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.network4.ConnectionType;
import app.recover.RecoverCallback;
import netinfo.NetInfo;

public final class NetworkChangeHandler implements RecoverCallback {
    public final NetStateManager manager;
    public NetworkChangeHandler(NetStateManager netStateManager) {
        this.manager = netStateManager;
    }

    @Override
    public final void onStateChanged(NetInfo oldInfo, NetInfo newInfo) {

        // The hook is read when each change arrives, so a hook set or cleared after registration
        // takes effect on the next change.
        Function0<Unit> callback = this.manager.changeCallback;
        if (callback != null) {
            callback.invoke();
        }

        String oldNetType = oldInfo != null ? oldInfo.getNetType() : null;
        boolean isFromWifiToMobile = Intrinsics.areEqual(oldNetType, ConnectionType.TYPE_WIFI.getAlias()) && Intrinsics.areEqual(newInfo.getNetType(), ConnectionType.TYPE_MOBILE.getAlias());

    }

}
