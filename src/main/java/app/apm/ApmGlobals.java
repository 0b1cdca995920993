package app.apm;

import app.upload.SdkHelper;

import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

/**
 * APM 全局变量和配置管理类
 * 管理 APM 性能监控相关的全局状态和配置信息
 * 
 * 主要功能：
 * - 管理采样配置和启动标识
 * - 提供安全的字符串获取方法
 * - 存储 APM 相关的全局状态
 * 
 */
public final class ApmGlobals {
    
    /**
     * 采样配置映射
     * 
     * 存储不同 APM 指标的采样率配置
     */
    public static String configValue;
    public static HashMap<String, Double> sampleConfig;
    
    /**
     * 启动 ID
     * 
     * 进程启动时随机生成的 UUID
     */
    public static final String sessionId = UUID.randomUUID().toString();
    
    public static String lastSessionId;
    
    public static long lastTimestamp;

    /**
     * 安全地获取字符串值
     * 
     * 通过 Function0 接口获取字符串值，捕获获取过程中的所有异常
     * 
     * @param getter 用于获取字符串的 Function0 接口
     * @return 获取到的字符串值，出错时返回空字符串
     * 
     */
    public static String safeGet(Function0 getter) {
        try {
            // Any Throwable from the getter, including a failed cast of a non-String result,
            // yields an empty string. A null result is passed through as null.
            return (String) getter.invoke();
        } catch (Throwable e) {
            Object[] args = new Object[0];
            // The error is logged only when debug logging is on; otherwise it is swallowed.
            if (SdkHelper.sdkEnabled) {
                Log.e("APMLog", String.format("safeGet error", SdkHelper.toPrettyJsonArray(args)), e);
            }
            return "";
        }
    }
}
