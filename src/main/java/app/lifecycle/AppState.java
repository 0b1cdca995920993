package app.lifecycle;

/**
 * APP_ENTER and APP_EXIT follow the created count; the other two follow the started count.
 */
public enum AppState {
    /** 首个 Activity 创建 */
    APP_ENTER,
    /** App 最后一个 Activity 销毁 */
    APP_EXIT,
    /** 后台 → 前台 */
    BG_TO_FG,
    /** 前台 → 后台（startedCount 归零） */
    FG_TO_BG
}
