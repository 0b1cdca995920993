/*
 * Wraps native calls that fill an XavAVFileInfo from a media file, plus one native clear call that
 * takes no arguments. The static block loads four native libraries when the class initializes,
 * before any native method here can run. Each lookup creates a fresh info object and lets the
 * native side populate it. It returns that object, or null when the native call reports failure.
 * The two-path variant retries with a backup path.
 */
package com.lorvodex.library.videoedit.utils;

import com.lorvodex.library.videoedit.media.XavAVFileInfo;

import logging.LogPrinter;

import nativelib.NativeLibLoader;

public class XavAVFileInfoUtil {
    private static final String TAG = "XavAVFileInfoUtil";

    static {
        // Loaded in this fixed order at class initialization, so the libraries are in place before
        // any public method reaches a native call.
        NativeLibLoader.load("c++_shared");
        NativeLibLoader.load("InsightWrapper");
        NativeLibLoader.load("zeusEngine");
        NativeLibLoader.load("ares");
    }

    private static native boolean nativeGetAVFileInfoFromFile(String filePath, XavAVFileInfo info, int usageType);
    private static native void nativeClearAVFileInfoCache();

    /**
     * 获取视频信息（带缓存机制）
     * @param filePath 文件绝对路径
     * @return 如果获取失败返回null
     */
    public static XavAVFileInfo getAVFileInfoFromFile(String filePath) {
        // Delegates with OUT_UnKnown as the usage type.
        return XavAVFileInfoUtil.getAVFileInfoFromFile(filePath, XavAVFileInfo.AVFileUsageType.OUT_UnKnown);
    }

    public static XavAVFileInfo getAVFileInfoFromFile(String filePath, String backupFilePath) {
        XavAVFileInfo info = getAVFileInfoFromFile(filePath);
        // The backup path is tried only when the primary lookup returns null; if both fail the
        // result is still null.
        if (info == null) {// fall back to the backup file
            info = getAVFileInfoFromFile(backupFilePath);
        }
        return info;
    }

    /**
     * 获取视频信息（带缓存机制）
     * @param filePath 文件绝对路径
     * @param usageType 文件使用方式
     * @return 如果获取失败返回null
     */
    public static XavAVFileInfo getAVFileInfoFromFile(String filePath, XavAVFileInfo.AVFileUsageType usageType) {
        XavAVFileInfo info = new XavAVFileInfo();
        // The enum travels to native code as its int value; a null usageType throws
        // NullPointerException here.
        boolean ret = nativeGetAVFileInfoFromFile(filePath, info, usageType.getValue());
        if (!ret) {
            LogPrinter.log(TAG, "getAVFileInfoFromFile native error");
            return null;
        }
        return info;
    }

    /**
     * 清空视频信息缓存
     */
    public static void clearAVFileInfoCache() {
        XavAVFileInfoUtil.nativeClearAVFileInfoCache();
    }
}
