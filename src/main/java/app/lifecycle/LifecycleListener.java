package app.lifecycle;

/**
 * 前后台状态监听接口。
 * <p>
 * 加入 {@link ActivityLifecycleTracker#listeners} 后，
 * 可收到 App 前台(FG)/后台(BG) 切换及 App 进出事件。
 */
public interface LifecycleListener {

    /**
     * Each callback runs after the tracker has updated its time totals.
     */
    void onAppEnter();

    void onAppExit();

    void onEnterForeground();

    void onEnterBackground();
}
