/*
 * Gson-mapped task monitoring thresholds read from task_monitor_config. All four default to zero,
 * and no accessors are declared.
 */
package thread.pool;

import com.google.gson.annotations.SerializedName;

public final class TaskMonitorConfig {
    @SerializedName("min_task_ratio")
    private float minTaskRatio;

    @SerializedName("min_task_num")
    private int minTaskNum;

    @SerializedName("min_max_task_run_time")
    private int minMaxTaskRunTime;

    @SerializedName("min_avg_task_run_time")
    private int minAvgTaskRunTime;
}
