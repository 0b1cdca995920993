/*
 * Adapts system network callbacks to a LongLinkListener. onAvailable reports true and onLost
 * reports false, without saying which network changed. With several networks up, losing any one of
 * them still reports false.
 */
package app.longlink2;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * 回调适配器
 * 将网络可用或丢失事件转发给 LongLinkListener
 */
public final class CallbackAdapter extends ConnectivityManager.NetworkCallback {
    public final NetworkStateTracker.LongLinkListener networkCallback;

    public CallbackAdapter(NetworkStateTracker.LongLinkListener networkCallback) {
        this.networkCallback = networkCallback;
    }

    @Override
    public final void onAvailable(Network network) {
        // 调用 LongLinkListener 的 onNetworkChanged 方法
        this.networkCallback.onNetworkChanged(true);
    }

    @Override
    public final void onLost(Network network) {
        // 调用 LongLinkListener 的 onNetworkChanged 方法
        this.networkCallback.onNetworkChanged(false);
    }
}
