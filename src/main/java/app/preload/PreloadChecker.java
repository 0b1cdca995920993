package app.preload;

/**
 * 预加载检查接口
 */
public interface PreloadChecker {

    /**
     * 检查模块是否适合进行预加载
     *
     * @return true 如果模块适合预加载，false 否则
     */
    boolean isPreloadable();

    /**
     * 检查模块是否已 ready
     *
     * @return true 如果模块已 ready，false 否则
     */
    boolean isReady();
}
