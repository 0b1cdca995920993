/*
 * Runnable that logs a network change and hands its availability flag to the listener's callback
 * when run, so delivery can be queued onto another thread. The captured network type only goes
 * into the log line and is not passed on.
 */
package app.longlink2;

import app.log.AppLogger;

/**
 * 网络状态变化通知任务
 * 当网络状态发生变化时，通知监听器
 */
public final class NetworkNotifyTask implements Runnable {
    public final NetworkStateListener listener;
    public final boolean isNetworkAvailable;
    public final NetworkStateListener.NetworkType networkType;

    public NetworkNotifyTask(NetworkStateListener listener, boolean isNetworkAvailable, NetworkStateListener.NetworkType networkType) {
        this.listener = listener;
        this.isNetworkAvailable = isNetworkAvailable;
        this.networkType = networkType;
    }

    @Override
    public final void run() {
        String msg = "real notify: " + isNetworkAvailable + ", " + networkType;
        AppLogger.info("LongLink/" + "NetworkStateListener", msg);
        // 调用网络状态监听器的回调
        listener.callback.invoke(isNetworkAvailable);
    }
}
