/*
 * Holds one static flag, false at start, read by ShieldInterceptor.
 */
package app.apm2;

/**
 * 全局状态类，用于跟踪盾初始化状态
 */
public final class ShieldState {
    public static boolean inited = false;
}
