/*
 * Enumerates executor kinds: SERIAL, BG, COMPUTE, short and long IO pools, immediate execution,
 * new thread and main thread.
 */
package app.threadpool;

public enum ExecutorKind {
    /**
     * 串行线程
     */
    SERIAL,

    BG,

    COMPUTE,

    /**
     * 短IO操作线程池
     */
    SHORT_IO,

    /**
     * 长IO操作线程池
     */
    LONG_IO,

    /**
     * 马上执行
     */
    IMMEDIATE,

    /**
     * 新线程
     */
    NEW_THREAD,

    MAIN_THREAD
}
