/*
 * Holds the named pool presets built through the SingleThreadPoolConfig constructors. It also
 * applies remote overrides. applyConfig looks up a pool's entry in ThreadManager.config by name,
 * stamps the name on it, and passes it to that pool's controller. It does this only when the
 * config version is at least 3 and both the entry and the pool exist.
 */
package thread.pool;

import com.lorvodex.thread_lib.config.ThreadPoolConfig;

import app.threadpool2.ThreadPoolController;
import app.util4.ThreadPoolManager;
import tasks.ThreadManager;

public final class ThreadPoolPresets {
    /**
     * The four-argument constructor does no CPU scaling, so this pool gets 2 core threads, a
     * maxPoolSize of 0, a keep-alive of 8 and a queue of 128.
     */
    public static final SingleThreadPoolConfig COMPUTE = new SingleThreadPoolConfig("compute", 2, 2, 128);
    /**
     * The two-argument constructor scales by core count: on 4 cores, 10 becomes 7, and on 8 or
     * more it stays 10.
     */
    public static final SingleThreadPoolConfig SHORT_IO = new SingleThreadPoolConfig("shortIO", 10);
    public static final SingleThreadPoolConfig LONG_IO = new SingleThreadPoolConfig("longIO", 10);
    public static final SingleThreadPoolConfig BG = new SingleThreadPoolConfig("bg", 3);
    public static final SingleThreadPoolConfig IMMEDIATE = new SingleThreadPoolConfig("immediate", 10);
    public static final SingleThreadPoolConfig SERIAL = new SingleThreadPoolConfig("serial", 1, 1, 256);
    public static final SingleThreadPoolConfig NETWORK = new SingleThreadPoolConfig("network", 15, 15, 128);
    public static final SingleThreadPoolConfig FRESCO_IO = new SingleThreadPoolConfig("fresco_io", 6, 5, 128);
    public static final SingleThreadPoolConfig SKYNET = new SingleThreadPoolConfig("skynet", 12, 12, 128);
    public static final SingleThreadPoolConfig SKYNET_CORE = new SingleThreadPoolConfig("skynet_core", 6, 6, 128);
    public static final SingleThreadPoolConfig SKYNET_S0 = new SingleThreadPoolConfig("skynet_s0", 2, 2, 128);
    /**
     * On 4 cores the 4 requested threads scale to 3, since scaledSize is 2 and minSize is 3. The
     * queue keeps Integer.MAX_VALUE.
     */
    public static final SingleThreadPoolConfig SCHEDULED = new SingleThreadPoolConfig(4, "scheduled", Integer.MAX_VALUE, (long)8);

    static {
        new SingleThreadPoolConfig("dina_screen", 10, 10, 11, 10, 5L);
    }

    public static void applyConfig(String poolName) {
        ThreadPoolConfig threadPoolConfig = ThreadManager.config;
        // A missing config or a version below 3 leaves the pool unchanged.
        if (threadPoolConfig != null && threadPoolConfig.getConfigVersionCode() >= 3) {
            SingleThreadPoolConfig poolConfig = null;
            if (!(threadPoolConfig.getThreadPoolConfigMap() == null || threadPoolConfig.getThreadPoolConfigMap().size() == 0)) {
                poolConfig = (SingleThreadPoolConfig) threadPoolConfig.getThreadPoolConfigMap().get(poolName);
                if (poolConfig != null) {
                    // Sets the name to the key used for the lookup, so the entry that is passed on
                    // carries the pool's name.
                    poolConfig.setThreadPoolName(poolName);
                }
            }
            SingleThreadPoolConfig xYThreadPoolConfigJson = poolConfig;
            if (xYThreadPoolConfigJson != null) {
                ThreadPoolController controller = ThreadPoolManager.getPool(poolName);
                // If no pool is registered under this name, the override is dropped without error.
                if (controller != null) {
                    controller.updateConfig(xYThreadPoolConfigJson);
                }
            }
        }
    }
}
