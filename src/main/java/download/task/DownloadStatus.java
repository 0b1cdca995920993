/*
 * Download lifecycle states, each tied to the int code that getValue returns, with UNKNOWN
 * carrying -1.
 */
package download.task;

public enum DownloadStatus {
    QUEUED(0),          // 排队中
    START(1),           // 开始下载
    PROGRESS(2),        // 下载进度
    PAUSED(3),          // 下载暂停
    COMPLETED(4),       // 下载完成
    CANCELLED(5),       // 下载取消
    FAILED(6),          // 下载失败
    CONNECTED(7),       // 连接
    TASK_BEGIN(8),      // 每个任务开始执行
    TASK_SUC(9),        // 每个任务执行成功
    TASK_ERROR(10),     // 每个任务执行失败
    UNKNOWN(-1);        // 下载未知

    private final int value;

    DownloadStatus(int _value) {
        this.value = _value;
    }

    /**
     * Maps only codes 0 to 7. TASK_BEGIN, TASK_SUC, TASK_ERROR (8 to 10) and any other int give
     * UNKNOWN, so ofValue(9) returns UNKNOWN, not TASK_SUC.
     */
    public static DownloadStatus ofValue(int _value) {
        switch (_value) {
            case 0: return QUEUED;
            case 1: return START;
            case 2: return PROGRESS;
            case 3: return PAUSED;
            case 4: return COMPLETED;
            case 5: return CANCELLED;
            case 6: return FAILED;
            case 7: return CONNECTED;
            default: return UNKNOWN;
        }
    }

    public int getValue() {
        return value;
    }
}
