/*
 * Status values for a preload: pending, succeeded or failed.
 */
package preload;

/**
 * 预加载状态
 */
public enum LoadState {
    PENDING,
    SUCCESS,
    ERROR
}
