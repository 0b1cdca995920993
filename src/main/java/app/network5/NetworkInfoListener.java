/*
 * Two-argument callback taking old and new NetworkInfo. On each invocation it runs the owning
 * NetStateManager's change hook and returns Unit.
 */
package app.network5;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NetworkInfoListener extends Lambda implements Function2 {
    public final NetStateManager manager;
    public NetworkInfoListener(NetStateManager manager) {
        super(2);
        this.manager = manager;
    }
    @Override
    public final Object invoke(Object a, Object b) {
        // The arguments are cast without checks. Anything other than a NetworkInfo or null throws
        // ClassCastException before the hook runs.
        NetworkInfo oldInfo = (NetworkInfo) a;
        NetworkInfo newInfo = (NetworkInfo) b;
        // The hook is read on every call, so the latest one set on the manager runs.
        Function0 callback = this.manager.changeCallback;
        if (callback != null) {
            callback.invoke();
        }
        // oldInfo may be null here.
        boolean isWifi = oldInfo != null && oldInfo.getType() == ConnectivityManager.TYPE_WIFI;
        if (isWifi && newInfo != null) {
            newInfo.getType();
        }
        return Unit.INSTANCE;
    }
}
