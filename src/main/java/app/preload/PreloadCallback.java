package app.preload;

/**
 * 预渲染回调接口
 */
public interface PreloadCallback {

    /**
     * 检查预渲染是否有效
     *
     * @return 是否有效
     */
    boolean isValid();

    /**
     * 重置预渲染
     */
    void reset();

    /**
     * 检查预渲染是否空闲
     *
     * @return true 空闲
     */
    boolean isIdle();

    /**
     * 检查预渲染是否正在被使用
     *
     * @return true 正在使用
     */
    boolean isUsing();
}
