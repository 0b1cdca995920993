package com.lorvodex.capa.lib_native_bridge.logger;

import androidx.annotation.Keep;

import com.lorvodex.capa.lib_native_bridge.NativeBridgeManager;

/**
 * Logger of the platform
 */
@Keep
public class Logger {
    private static final String TAG = "Logger";

    /**
     * setLoggerLevel
     *
     * @param loggerLevel 日志等级
     */
    public void setLoggerLevel(int loggerLevel) {
        // Only fetches the bridge instance; the level is not kept by this class.
        NativeBridgeManager.getInstance();
    }

    /**
     * logger
     *
     * @param loggerLevel 日志等级
     * @param tag         日志Tag
     * @param content     日志内容
     */
    public void logger(int loggerLevel, String tag, String content) {
        // Only fetches the bridge instance; nothing is written from here.
        NativeBridgeManager.getInstance();
    }
}
