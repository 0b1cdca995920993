package app.preload;

/**
 * 预渲染错误类型
 */
public enum ErrorType {
    /** JS 错误 */
    JS_ERROR,
    /** 白屏错误 */
    WHITE_SCREEN,
}
