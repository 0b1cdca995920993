package app.preload;

/** 预渲染池状态 */
public enum PoolState {
    /**
     * PreloadItem.state starts here.
     */
    NOT_INITIALIZED,  // 未初始化
    IDLE,             // 空闲
    /**
     * Must be reset before the item can be reused.
     */
    DIRTY,            // 已使用，需重置后才能使用
    USING,            // 使用中
    WAITING_DESTROY   // 等待销毁
}
