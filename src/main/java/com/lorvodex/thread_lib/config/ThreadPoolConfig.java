package com.lorvodex.thread_lib.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import thread.pool.SingleThreadPoolConfig;

/**
 * The thread library's remote pool settings: per-pool sizes (applied from config version 3 on) and
 * the task monitor's thresholds. The defaults leave every pool at its preset.
 */
public final class ThreadPoolConfig {
    @SerializedName("config_version_code")
    private int configVersionCode;

    @SerializedName("thread_pool_config_map")
    private HashMap<String, SingleThreadPoolConfig> threadPoolConfigMap = new HashMap<>();

    @SerializedName("task_monitor_config")
    public TaskMonitorConfig taskMonitorConfig = new TaskMonitorConfig();

    public int getConfigVersionCode() {
        return configVersionCode;
    }

    public HashMap<String, SingleThreadPoolConfig> getThreadPoolConfigMap() {
        return threadPoolConfigMap;
    }

    public static final class TaskMonitorConfig {
        /** Task timings are saved only once the app has been in use this long. */
        @SerializedName("min_app_use_time_in_sec")
        public int minAppUseTimeInSecForTaskMonitor = 60;
    }
}
