/*
 * Forwards system network availability and loss to NetworkStateListener.notifyIfChanged for the
 * given listener, so both events make the same call. Unlike CallbackAdapter, no true or false is
 * passed. The resulting state is settled inside notifyIfChanged, not here.
 */
package app.longlink2;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * 网络状态回调实现类
 * 监听网络的可用性变化，网络可用或不可用时都会触发回调
 */
public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public final NetworkStateListener listener;

    public NetworkCallbackImpl(NetworkStateListener listener) {
        this.listener = listener;
    }

    /**
     * 网络可用时的回调方法
     * @param network 可用的网络对象
     */
    @Override
    public final void onAvailable(Network network) {
        // 通知监听器网络状态发生了变化
        NetworkStateListener.notifyIfChanged(listener);
    }

    /**
     * 网络丢失时的回调方法
     * @param network 丢失的网络对象
     */
    @Override
    public final void onLost(Network network) {
        // 通知监听器网络状态发生了变化
        NetworkStateListener.notifyIfChanged(listener);
    }
}
