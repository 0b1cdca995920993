/*
 * Pairs an Android thread priority (aId) with a Java Thread priority (tId, 1 to 10); MATCH_POOL
 * uses 19, the value of Process.THREAD_PRIORITY_LOWEST, and 1, Thread.MIN_PRIORITY.
 */
package app.threading;

import android.os.Process;

public enum ThreadPriority {
    /** 后台任务 */
    LOW(Process.THREAD_PRIORITY_BACKGROUND, 4),
    /** 普通任务 */
    NORMAL(Process.THREAD_PRIORITY_DEFAULT, Thread.NORM_PRIORITY),
    /** 高优先级任务 */
    HIGH(Process.THREAD_PRIORITY_FOREGROUND, 6),
    MATCH_POOL(19, 1);

    private final int aId;
    private final int tId;

    ThreadPriority(int aId, int tId) {
        this.aId = aId;
        this.tId = tId;
    }

    public int getAId() { return aId; }
    public int getTId() { return tId; }
}
