/*
 * Keeps a shared, thread-safe list of listeners to be told whether the app is in the foreground;
 * DnsStarter implements this listener.
 */
package app.longlink2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用生命周期监听器
 * 用于监听应用在前台或后台的状态变化
 */
public final class AppStateListeners {
    /**
     * 应用前后台监听器接口
     */
    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }

    public static final CopyOnWriteArrayList<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
}
