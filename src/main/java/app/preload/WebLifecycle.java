package app.preload;

import android.content.Context;
import android.os.Bundle;

/**
 * Web 组件的生命周期接口。
 */
public interface WebLifecycle {

    /**
     * 检查组件是否存活。
     *
     * @return 是否存活。
     */
    public boolean isAlive();

    /**
     * 初始化 Web 容器。
     *
     * @param context 上下文信息。
     * @param bundle  参数 Bundle。
     */
    public void onCreate(Context context, Bundle bundle);

    /**
     * 权限申请结果
     *
     * @param permissions 权限列表
     */
    public void onPermissionsResult(String[] permissions);

    /**
     * 标志 Web 容器已停止使用。
     */
    public void onRelease();

    /**
     * 检查 Web 是否已加载。
     *
     * @return 是否已加载。
     */
    public boolean isLoaded();
}
