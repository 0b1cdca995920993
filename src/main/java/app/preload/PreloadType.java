package app.preload;

/**
 * 预渲染器类型
 */
public enum PreloadType {

    /**
     * 宿主预渲染
     */
    BUSSINESS,

    /**
     * 智能预渲染
     */
    HAMMER,

    /**
     * 空预渲染
     */
    EMPTY
}
