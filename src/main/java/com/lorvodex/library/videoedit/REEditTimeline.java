/*
 * Wraps a native timeline handle (m_internalObject, inherited from XavObject) so that timelines
 * can be built, given tracks, reconfigured and destroyed. The static factories check their
 * arguments in Java and return null on rejected input. Otherwise they hand creation to a native
 * factory that returns the REEditTimeline. Each instance method first calls invalidObject() and
 * bails out with null, false or nothing when it reports true. Only then does it pass
 * m_internalObject to its native counterpart, so the handle is the only state shared between the
 * calls.
 */
package com.lorvodex.library.videoedit;

import com.lorvodex.library.videoedit.define.XavDef;
import com.lorvodex.library.videoedit.internal.XavObject;

import logging.LogPrinter;

import unnamed.LogHelper;

/**
 * 时间轴
 */
public class REEditTimeline extends XavObject {
    /**
     * Tag used for every LogPrinter warning in this class.
     */
    private static final String TAG = "REEditTimeline";

    /**
     * Mutable holder that getVideoResolution passes to native code, which writes width and height
     * into it.
     */
    public static class Resolution {
        public int width;
        public int height;
    }

    /**
     * 创建时间轴
     *
     * @param videoAspectRatio 视频宽高比
     * @param videoResolution  分辨率
     */
    public static REEditTimeline createTimeline(int videoAspectRatio, int videoResolution) {
        // Only the aspect ratio is checked here; videoResolution goes to native code unchecked.
        if (!XavDef.VideoAspectRatio.isValid(videoAspectRatio)) {
            return null;
        }
        return nativeCreateTimeline(videoAspectRatio, videoResolution);
    }


    public static REEditTimeline createFromXavEditTimeline(XavEditTimeline timeline) {
        if (timeline == null){
            return null;
        }
       // Hands over the source timeline's internal handle rather than the Java object.
       return nativeCreateFromXavEditTimeline(timeline.getInternalObject());
    }

    public static REEditTimeline createTimelineWithFile(String fileUrl, long startTime, long endTime) {
        if (null == fileUrl || fileUrl.isEmpty()) {
            // Logs and returns null for a null or empty URL; startTime and endTime are not
            // range-checked before the native call.
            LogHelper.log("Input fileUrl is null: ", fileUrl, "REEditTimeline");
            return null;
        }
        return nativeCreateTimelineWithFile(fileUrl, startTime, endTime);
    }

    public static REEditTimeline createTimelineWithFileList(String[] fileUrls, int width, int height) {
        // Rejects only a null or empty array; null entries, width and height are not checked here.
        if (fileUrls == null || fileUrls.length == 0) {
            return null;
        }
        return nativeCreateTimelineWithFileList(fileUrls, width, height);
    }

    public static REEditTimeline createTimelineWithRes(int presetWidth, int presetHeight) {
        // Both sizes must be positive, so for example 1920 by 0 logs a warning and returns null.
        if (presetWidth <= 0 || presetHeight <= 0) {
            LogPrinter.warn(TAG, "createTimelineWithRes: invalid presetWidth or presetHeight");
            return null;
        }
        return nativeCreateTimelineWithRes(presetWidth, presetHeight);
    }

    public static REEditTimeline createAudioTimeline(String audioFilePath, long startTime, long endTime) {
        // A null or empty path returns null silently; times are passed on unchecked.
        if (audioFilePath == null || audioFilePath.isEmpty()) {
            return null;
        }
        return nativeCreateAudioTimeline(audioFilePath, startTime, endTime);
    }
    /**
     * 添加轨道
     *
     * @param type 轨道类型
     * @return 轨道对象
     */
    public XavEditTrack appendTrack(int type) {
        // The track type is checked before the object state, so any type other than 0 or 1 returns
        // null.
        if (isInValidTrackType(type)) {
            return null;
        }
        if (invalidObject()) {
            return null;
        }
        return nativeAppendTrack(m_internalObject, type);
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (invalidObject()) {
            return;
        }
        nativeDestroy(m_internalObject);
        // The handle is zeroed only after the native release, so this object no longer holds the
        // freed value.
        m_internalObject = 0;
    }

    /**
     * 获取主轨道
     *
     * @return 轨道对象
     */
    public XavEditTrack getMainTrack() {
        if (invalidObject()) {
            return null;
        }
        return nativeGetMainTrack(m_internalObject);
    }

    /**
     * 获取时间轴分辨率参数
     *
     * @return 时间轴分辨率参数
     */
    public Resolution getVideoResolution() {
        if (invalidObject()) {
            return null;
        }
        // A fresh holder is used on each call and returned only when native code reports success,
        // so a failed read gives null rather than a half-filled result.
        Resolution resolution = new Resolution();
        if (!nativeGetResolution(m_internalObject, resolution)) {
            return null;
        }
        return resolution;
    }

    /**
     * 改变视频帧率
     *
     * @param fps 视频帧率
     * @return 成功 or 失败
     */
    public boolean changeVideoFrameRate(int fps) {
        if (invalidObject()) {
            return false;
        }

        int value;
        // Whitelist of frame rates: 1, 2, 5, 10, 15, 24, 25 and 30 each pass through unchanged.
        // Any other value, such as 60, logs a warning and returns false without reaching native
        // code.
        switch (fps) {
            case 1:
                value = 1;
                break;
            case 2:
                value = 2;
                break;
            case 5:
                value = 5;
                break;
            case 10:
                value = 10;
                break;
            case 15:
                value = 15;
                break;
            case 24:
            case 25:
            case 30:
                value = fps;
                break;
            default:
                LogPrinter.warn(TAG, "videoFps is invalid:" + fps);
                return false;
        }

        // The accepted rate is passed with a fixed third argument of 1.
        return nativeChangeVideoFrameRate(m_internalObject, value, 1);
    }

    /**
     * 改变视频分辨率
     *
     * @param presetWidth  预设宽度
     * @param presetHeight 预设高度
     * @return 成功 or 失败
     */
    public boolean changeVideoResolution(int presetWidth, int presetHeight) {
        if (invalidObject()) {
            return false;
        }
        // Both sizes must be positive; for example 0 by 720 skips the native call, logs and
        // returns false.
        if (presetWidth > 0 && presetHeight > 0) {
            return nativeChangeVideoResolution(m_internalObject, presetWidth, presetHeight);
        }
        LogPrinter.warn(TAG, "Invalid params presetWidth = " + presetWidth + "presetHeight = " + presetHeight);
        return false;
    }

    // only track types 0 and 1 are accepted
    private static boolean isInValidTrackType(int type) {

        // Returns true when the type is to be rejected, so callers test it directly as a failure
        // condition.
        switch (type) {
            case 0:
            case 1:
                return false;
            default:
                return true;
        }
    }

    /**
     * Static natives build and return the Java object themselves; the Java factories above only
     * gate their input.
     */
    private static native REEditTimeline nativeCreateTimeline(int videoAspectRatio, int videoResolution);
    private static native REEditTimeline nativeCreateFromXavEditTimeline(long xavEditTimeline);

    private static native REEditTimeline nativeCreateTimelineWithFile(String fileUrl, long startTime, long endTime);

    private static native REEditTimeline nativeCreateTimelineWithFileList(String fileUrls[], int width, int height);

    private static native REEditTimeline nativeCreateTimelineWithRes(int presetWidth, int presetHeight);

    private static native REEditTimeline nativeCreateAudioTimeline(String audioFilePath, long startTime, long endTime);

    /**
     * Instance natives take the handle explicitly; callers always pass m_internalObject after the
     * invalidObject check.
     */
    private native XavEditTrack nativeAppendTrack(long instance, int type);

    private native void nativeDestroy(long instance);

    private native XavEditTrack nativeGetMainTrack(long instance);

    private native boolean nativeGetResolution(long instance, Resolution resolution);

    private native boolean nativeChangeVideoFrameRate(long instance, int fps, int type);

    private native boolean nativeChangeVideoResolution(long instance, int presetWidth, int presetHeight);
}
