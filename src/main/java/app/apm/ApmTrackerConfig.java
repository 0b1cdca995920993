/*
 * Supplies the APM tracker with identity, device and sampling answers. Several string identifiers
 * come from getter objects run through ApmGlobals.safeGet, so a failing getter yields an empty
 * string instead of an exception. The start id is the UUID that ApmGlobals creates once per
 * process. The sampling method c reads per-name ratios from remote config, cached in the shared
 * ApmGlobals.sampleConfig, and hashes the input into a stable bucket from 0 to 9999, so the same
 * input, key and ratio always give the same verdict. App mode and network type are constants.
 */
package app.apm;

import app.codec.AppHelper;

import app.upload.SdkHelper;

import android.app.Application;
import android.text.TextUtils;

import com.lorvodex.android.apm_core.TrackerConfig;
import com.lorvodex.android.apm_core.TrackerNetworkType;

import java.nio.charset.Charset;
import java.util.HashMap;

import account.privacy.BoundedKeyCache;
import account.privacy.BoundedValueCache;
import account.privacy.SingletonProvider;

import config3.ConfigHolder;

import app.account.AccountUtils;

/**
 * APM 追踪配置实现类
 * 实现 TrackerConfig.b_2 接口，为 APM 性能监控提供配置信息
 * 
 * 主要功能：
 * - 提供用户和设备信息
 * - 实现采样策略配置
 * - 管理应用状态信息
 * - 提供会话和启动标识
 * 
 */
public final class ApmTrackerConfig implements TrackerConfig.b_2 {
    
    /**
     * 应用上下文
     * 
     * 用于获取设备信息、应用信息等
     */
    public final Application application;

    /**
     * 构造函数
     * 
     * @param application 应用上下文
     */
    public ApmTrackerConfig(Application application) {
        this.application = application;
    }

    /**
     * 获取标识字符串
     * 
     * 通过 safeGet 安全获取，出错时返回空字符串
     * 
     * @return 标识字符串
     */
    @Override
    public String b() {
        // Any exception from the BoundedKeyCache getter is caught in safeGet and becomes an empty
        // string.
        return ApmGlobals.safeGet(new BoundedKeyCache(10));
    }

    /**
     * 判断指定比例的数据是否保留
     * 
     * 实现采样策略，支持配置化的采样控制
     * 
     * @param inString 输入字符串，用于生成采样键
     * @param logName 日志名称
     * @param logSearchId 日志搜索 ID
     * @param defaultRatio 默认采样比例
     * @return 是否应该保留该采样
     */
    @Override
    public boolean c(String inString, String logName, String logSearchId, double defaultRatio) {
        // Loaded on the first call and kept in shared static state; it is not re-read afterwards.
        // If the lookup yields null, it is tried again on the next call.
        if (ApmGlobals.sampleConfig == null) {
            ApmGlobals.sampleConfig = ConfigHolder.instance
                .getValue("all_campus_apm_lite_sample", new StringDoubleMapTypeToken().getType(), new HashMap());
        }
        
        HashMap<String, Double> sampleConfig = ApmGlobals.sampleConfig;
        Double configSample = sampleConfig != null ? sampleConfig.get(logName) : null;
        // A ratio configured under logName overrides defaultRatio. For example, config {x: 0.1}
        // with a default of 1.0 samples name x at 0.1.
        double finalSample = configSample != null ? configSample.doubleValue() : defaultRatio;
        
        // logSearchId is used when non-empty, otherwise logName. A null logName with an empty id
        // gives a null key.
        String searchKey = TextUtils.isEmpty(logSearchId) ? logName : logSearchId;
        boolean shouldKeep;
        
        // A null input or key always drops the sample. Ratios at or above 1.0, or at or below 0.0,
        // skip hashing entirely.
        if (inString == null || searchKey == null) {
            shouldKeep = false;
        } else if (finalSample >= 1.0) {
            shouldKeep = true;
        } else if (finalSample <= 0.0) {
            shouldKeep = false;
        } else {
            int hash = searchKey.hashCode();
            // MurmurHash3（32 位），以 searchKey 的 hashCode 为种子，对 inString 的 UTF-8 字节求哈希
            byte[] dataBytes = inString.getBytes(Charset.forName("utf-8"));
            int totalBytes = dataBytes.length;
            // Bytes are taken in 4-byte little-endian blocks plus 0 to 3 leftovers. For example, 7
            // bytes give one block and a remainder of 3.
            int remainingBytes = totalBytes % 4;
            
            for (int i = 0; i < totalBytes / 4; i++) {
                int i3 = 0 + (i * 4);
                int k = dataBytes[i3] & 255 | ((dataBytes[i3 + 1] & 255) << 8) | ((dataBytes[i3 + 2] & 255) << 16) | ((dataBytes[i3 + 3] & 255) << 24);
                k *= -862048943;
                hash = Integer.rotateLeft(hash ^ Integer.rotateLeft(k, 15) * 461845907, 13) * 5 + (-430675100);
            }
            int restBytes = 0 + (totalBytes / 4 * 4);
            int kI = 0;
            // Mixes the leftover bytes after the last full block; with a remainder of 0, nothing
            // is added.
            if (remainingBytes != 1) {
                if (remainingBytes != 2) {
                    if (remainingBytes == 3) {
                        kI = ((dataBytes[restBytes + 2] & 255) << 16) ^ ((dataBytes[restBytes + 1] & 255) << 8);
                        int iA = kI ^ (dataBytes[restBytes] & 255);
                        hash ^= Integer.rotateLeft(iA * (-862048943), 15) * 461845907;
                    }
                } else {
                    kI = 0 ^ ((dataBytes[restBytes + 1] & 255) << 8);
                    int iA2 = kI ^ (dataBytes[restBytes] & 255);
                    hash ^= Integer.rotateLeft(iA2 * (-862048943), 15) * 461845907;
                }
            }
            else {
                int iA3 = kI ^ (dataBytes[restBytes] & 255);
                hash ^= Integer.rotateLeft(iA3 * (-862048943), 15) * 461845907;
            }

            hash ^= totalBytes;
            hash = (hash ^ (hash >>> 16)) * (-2048144789);
            hash = (hash ^ (hash >>> 13)) * (-1028477387);
            // Taking the absolute value through double keeps Integer.MIN_VALUE from staying
            // negative, because the cast back saturates. Modulo 10000 then gives a bucket from 0
            // to 9999.
            long hashValue = (int) Math.abs((double) (hash ^ (hash >>> 16))) % 10000L;
            // Keeps buckets below 10000 × ratio. A ratio of 0.25 gives a threshold of 2500, so
            // about a quarter of inputs pass. The int cast truncates, so 0.00005 gives a threshold
            // of 0.
            boolean shouldProcessKey = hashValue < ((int) (10000.0d * finalSample));
            shouldKeep = shouldProcessKey;
        }
        
        // Logged for every call, including the null and short-cut cases.
        SdkHelper.logFormatted("采样信息 name=%s sample=%s isHit=%s", logName, Double.valueOf(finalSample), Boolean.valueOf(shouldKeep));
        
        return shouldKeep;
    }

    /**
     * 获取应用当前模式
     * 
     * 返回应用当前的运行模式
     * 
     * @return 应用模式，这里固定返回前台模式
     */
    @Override
    public com.lorvodex.android.apm_core.b_2 getAppMode() {
        return com.lorvodex.android.apm_core.b_2.FOREGROUND;
    }

    /**
     * 获取设备性能分级
     * 
     * 返回设备的性能等级，用于性能优化决策
     * 
     * @return 设备性能等级
     */
    @Override
    public int getDeviceLevel() {
        return AppHelper.getDeviceInfo(application).deviceLevel;
    }

    /**
     * 获取设备 ID
     * 
     * 返回设备的唯一标识符
     * 
     * @return 设备 ID，未登录时返回空字符串
     */
    @Override
    public String getDid() {
        // The helper's value is reported only while an account is logged in; otherwise an empty
        // string is returned.
        return AccountUtils.isLoggedIn() ? com.lorvodex.utils.core.e.b(application) : "";
    }

    /**
     * 获取启动 ID
     * 
     * 返回应用启动的唯一标识符
     * 
     * @return 启动 ID
     */
    @Override
    public String getLaunchId() {
        return ApmGlobals.safeGet(new SingletonProvider(8));
    }

    /**
     * 网络质量信息，此处不提供
     */
    @Override
    public void getNetworkQuality() {
    }

    /**
     * 获取网络类型
     * 
     * 固定返回移动网络类型
     * 
     * @return 网络类型
     */
    @Override
    public TrackerNetworkType getNetworkType() {
        return TrackerNetworkType.MOBILE;
    }

    /**
     * 获取会话 ID
     * 
     * 返回当前用户会话的唯一标识符
     * 
     * @return 会话 ID
     */
    @Override
    public String getSessionId() {
        return ApmGlobals.safeGet(new BoundedValueCache(6));
    }

    /**
     * 获取启动起始 ID
     * 
     * 返回应用启动流程的起始标识符
     * 
     * @return 启动起始 ID
     */
    @Override
    public String getStartId() {
        // The value is the same for the whole process and new on each start, because the UUID is a
        // static final field of ApmGlobals.
        return ApmGlobals.sessionId;
    }

    /**
     * 用户 APM 类型，此处不提供
     */
    @Override
    public void getUserApmType() {
    }

    /**
     * 用户组 ID，此处不提供
     */
    @Override
    public void getUserGroupId() {
    }

    /**
     * 获取用户 ID
     * 
     * 返回用户的唯一标识符
     * 
     * @return 用户 ID
     */
    @Override
    public String getUserId() {
        // This call is not wrapped in safeGet, so an exception from AccountUtils.getUserId2
        // propagates to the caller.
        return AccountUtils.getUserId2();
    }

    @Override
    public void a() {
        // Empty implementation
    }
}
