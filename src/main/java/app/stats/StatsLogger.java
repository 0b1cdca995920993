package app.stats;

import app.log.AppLogger;
import com.google.gson.Gson;
import config3.ConfigManager;

import java.util.concurrent.CopyOnWriteArrayList;

public final class StatsLogger {
    // volatile 变量
    public static volatile long lastTimeStamp = -1L;
    /**
     * -1 marks a time that has not been recorded yet.
     */
    public static volatile long lastUpdateTime = -1L;
    public static volatile String appState = "";
    public static volatile long lastErrorTime = -1L;

    /** Errors the config SDK raised when it was used before its init. */
    public static final CopyOnWriteArrayList errors = new CopyOnWriteArrayList();

    // Gson 实例
    static {
        new Gson();
    }

    // 输出配置选项日志
    public static void logOptions(ConfigManager options) {
        // Only useMmkv comes from the options; the other flags are fixed text.
        String msg = "options: useMMKV = " + options.initialized + ", isDemoKVInited = false, debugMode = false, debugType = " + StatsConstants.DEFAULT;
        AppLogger.info("StatsLogger", msg);
    }
}
