/*
 * Describes one thread pool's sizing: its name, core sizes for cold start and normal running,
 * maximum pool size, queue size and keep-alive time. Gson fills it from JSON, or code builds it
 * through the constructors. Each constructor first applies the same defaults, then clamps its
 * arguments. A core size of 0 or less leaves the core field at 0. Keep-alive is raised to at least
 * 0 and the queue to at least 10.
 */
package thread.pool;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.push.q0;

public final class SingleThreadPoolConfig {
    @SerializedName("thread_pool_name")
    private String threadPoolName;

    @SerializedName("cold_start_core_size")
    private int coldStartCoreSize;

    @SerializedName("normal_core_size")
    private int normalCoreSize;

    @SerializedName("max_pool_size")
    private int maxPoolSize;

    @SerializedName("max_queue_size")
    private int queueSize;

    @SerializedName("keep_alive_time")
    private long keepAliveTime;

    @SerializedName("task_monitor_config")
    private TaskMonitorConfig taskMonitorConfig;

    /**
     * No constructor sets the three downgrade fields. Only JSON fills them, apart from the default
     * keep-alive of 8.
     */
    @SerializedName("thread_downgrade_core_size")
    private int downgradeCoreSize;

    @SerializedName("thread_downgrade_max_pool_size")
    private int downgradeMaxPoolSize;

    @SerializedName("thread_downgrade_keep_alive_time")
    private long downgradeKeepAliveTime;

    public SingleThreadPoolConfig() {
        this.threadPoolName = "default_threadpool_name";
        // At this point both core sizes are still 0, so maxPoolSize starts at 0. Only the
        // six-argument constructor sets it later.
        this.maxPoolSize = Math.max(this.coldStartCoreSize, this.normalCoreSize);
        this.keepAliveTime = 8L;
        this.queueSize = 128;
        this.downgradeKeepAliveTime = 8L;
        WaterLevel currentWaterLevel = WaterLevel.WATER_LEVEL_UNKNOWN;
    }

    public SingleThreadPoolConfig(String threadPoolName, int coreSize) {
        // Uses a queue of 128 and a keep-alive of 8, and goes through the CPU scaling below.
        this(coreSize, threadPoolName, 128, (long)8);
    }

    public SingleThreadPoolConfig(int coreSize, String threadPoolName, int queueSize, long keepAliveTime) {
        this.threadPoolName = "default_threadpool_name";
        this.maxPoolSize = Math.max(this.coldStartCoreSize, this.normalCoreSize);
        this.keepAliveTime = 8L;
        this.queueSize = 128;
        this.downgradeKeepAliveTime = 8L;
        WaterLevel currentWaterLevel = WaterLevel.WATER_LEVEL_UNKNOWN;
        this.threadPoolName = threadPoolName;
        // When q0.debug is set, a non-positive size fails fast. Otherwise it becomes 0, which leaves
        // both core sizes at 0.
        if (coreSize <= 0) {
            if (q0.debug) {
                throw new IllegalArgumentException("maxCoreThreadCount must greater than 0");
            }
            coreSize = 0;
        } else {
            // Scale by the CPU core count, but never below three quarters of the requested size
            int scaledSize = CoreCount.CPU_CORE_COUNT * coreSize / 8;
            int minSize = (coreSize * 3) / 4;
            // Scaling can only shrink the request. With 16 cores and coreSize 10, scaledSize is
            // 20, which exceeds 10, so 10 is kept.
            if (scaledSize <= coreSize) {
                coreSize = scaledSize < minSize ? minSize : scaledSize;
            }
        }
        if (coreSize > 0) {
            this.coldStartCoreSize = coreSize;
        }
        int currentColdStartCoreSize = this.coldStartCoreSize;
        if (currentColdStartCoreSize > 0) {
            // The normal core size always copies the cold-start size here, so the two are equal.
            // maxPoolSize stays at 0.
            this.normalCoreSize = currentColdStartCoreSize;
        }
        long max = Math.max(keepAliveTime, (long) 0);
        this.keepAliveTime = max > 0 ? max : 0L;
        int max2 = Math.max(queueSize, 0);
        // The queue size is floored at 10, so any request of 10 or below, including a negative
        // one, becomes 10.
        this.queueSize = max2 > 10 ? max2 : 10;
    }

    /**
     * The core sizes are used unscaled. maxPoolSize stays 0.
     */
    public SingleThreadPoolConfig(String threadPoolName, int coldStartCoreSize, int normalCoreSize, int queueSize) {
        this.threadPoolName = "default_threadpool_name";
        this.maxPoolSize = Math.max(this.coldStartCoreSize, this.normalCoreSize);
        this.keepAliveTime = 8L;
        this.queueSize = 128;
        this.downgradeKeepAliveTime = 8L;
        WaterLevel currentWaterLevel = WaterLevel.WATER_LEVEL_UNKNOWN;
        this.threadPoolName = threadPoolName;
        int max = Math.max(coldStartCoreSize, 0);
        if (max > 0) {
            this.coldStartCoreSize = max;
        }
        int max2 = Math.max(normalCoreSize, 0);
        if (max2 > 0) {
            this.normalCoreSize = max2;
        }
        // Both operands are constants, so keep-alive is always 8 here, whatever the caller wanted.
        long max3 = Math.max((long) 8, (long) 0);
        this.keepAliveTime = max3 > 0 ? max3 : 0L;
        int max4 = Math.max(queueSize, 0);
        this.queueSize = max4 > 10 ? max4 : 10;
    }

    public SingleThreadPoolConfig(String threadPoolName, int coldStartCoreSize, int normalCoreSize, int maxPoolSize, int queueSize, long keepAliveTime) {
        this.threadPoolName = "default_threadpool_name";
        this.maxPoolSize = Math.max(this.coldStartCoreSize, this.normalCoreSize);
        this.keepAliveTime = 8L;
        this.queueSize = 128;
        this.downgradeKeepAliveTime = 8L;
        WaterLevel currentWaterLevel = WaterLevel.WATER_LEVEL_UNKNOWN;
        this.threadPoolName = threadPoolName;
        int max = Math.max(coldStartCoreSize, 0);
        if (max > 0) {
            this.coldStartCoreSize = max;
        }
        int max2 = Math.max(normalCoreSize, 0);
        if (max2 > 0) {
            this.normalCoreSize = max2;
        }
        if (maxPoolSize > 0) {
            // The maximum pool size is never below either core size. Its outer check ensures a
            // positive result, even when a raw core argument is negative.
            int max3 = Math.max(Math.max(coldStartCoreSize, normalCoreSize), maxPoolSize);
            if (max3 > 0) {
                this.maxPoolSize = max3;
            }
        }
        long max4 = Math.max(keepAliveTime, (long) 0);
        this.keepAliveTime = max4 > 0 ? max4 : 0L;
        int max5 = Math.max(queueSize, 0);
        this.queueSize = max5 > 10 ? max5 : 10;
    }

    public final int getColdStartCoreSize() {
        return this.coldStartCoreSize;
    }

    public final long getKeepAliveTime() {
        return this.keepAliveTime;
    }

    public final int getMaxPoolSize() {
        return this.maxPoolSize;
    }

    public final int getNormalCoreSize() {
        return this.normalCoreSize;
    }

    public final int getQueueSize() {
        return this.queueSize;
    }

    public final void setThreadPoolName(String threadPoolName) {
        this.threadPoolName = threadPoolName;
    }

    @Override
    public final String toString() {
        int coldStart = this.coldStartCoreSize;
        int normal = this.normalCoreSize;
        int maxPool = this.maxPoolSize;
        long keepAlive = this.keepAliveTime;
        int queue = this.queueSize;
        return "SingleThreadPoolConfig(threadPoolName='" + this.threadPoolName + "', coldStartCoreSize=" + coldStart + ", normalCoreSize=" + normal + ", maxPoolSize=" + maxPool + ", keepAliveTime=" + keepAlive + ", queueSize=" + queue;
    }
}
