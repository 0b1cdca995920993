/*
 * Wraps a native video editing timeline whose pointer lives in the inherited m_internalObject
 * field; every native method here takes that pointer (or a file path) as an argument. The static
 * block loads four native libraries before any of these natives can run. Each public instance
 * method first asks invalidObject() and returns a neutral value (nothing, 0 or null) when it
 * reports true, so a destroyed or never-created timeline is not passed to native code. Timelines
 * are made by static factories such as createFromFile, read while playing (getCurrentPosition),
 * copied with clone and freed with destroyTimeline.
 */
package com.lorvodex.library.videoedit;

import android.graphics.Bitmap;
import android.util.Log;

import com.lorvodex.library.videoedit.define.XavThemeDef;
import com.lorvodex.library.videoedit.internal.XavObject;

/**
 * Describes a video editing sequence that resides in memory.
 */
public class XavEditTimeline extends XavObject {
    static {
        // Each library loads inside its own try so that a Throwable from one (such as
        // UnsatisfiedLinkError) is dropped and the next is still tried; a native method whose
        // library did not load throws only when it is called.
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("InsightWrapper");
            } catch (Throwable e) {
        }
        try {
            System.loadLibrary("zeusEngine");
        } catch (Throwable e) {
        }
        try {
          System.loadLibrary("ares");
        } catch (Throwable e) {
        }
    }

    /**
     * Frees the native timeline, then sets the handle to 0 so the freed pointer is not kept in
     * this object; nothing else is released here.
     */
    public final void destroyTimeline() {
        if (invalidObject()) {
            return;
        }
        nativeDestroy(m_internalObject);
        m_internalObject = 0;
    }

    /**
     * Plain out-parameter holder that nativeGetResolution is handed to fill; it has no defaults
     * beyond Java's 0 for both fields.
     */
    public static class Resolution {
        public int width;
        public int height;
    }

    /**
     * Returns 0 both for an invalid timeline and for a real position at the start, so callers
     * cannot tell the two apart from the value alone.
     */
    public final long getCurrentPosition() {
        if (invalidObject()) {
            return 0;
        }

        long position = nativeGetCurrentPosition(m_internalObject);
        return position;
    }

    /**
     * Null and empty URLs are logged and return null before any native call. The caller's duration
     * goes into the third native argument and the second is fixed at 0, e.g. createFromFile(5000,
     * "a.mp4") calls nativeCreateTimelineByFile("a.mp4", 0, 5000).
     */
    public static XavEditTimeline createFromFile(long audioFileDuration, String fileUrl) {
        if (fileUrl == null) {
            Log.e("XavEditTimeline", "fileUrl is null");
            return null;
        }

        if (fileUrl.isEmpty()) {
            Log.e("XavEditTimeline", "fileUrl is empty");
            return null;
        }

        XavEditTimeline timeline = nativeCreateTimelineByFile(fileUrl, 0, audioFileDuration);
        return timeline;
    }

    /**
     * Returns null for an invalid timeline instead of throwing, and never calls super.clone(); a
     * valid one gets a new Java object built by the static nativeClone from the current handle.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        if (invalidObject()) {
            return null;
        }
        XavEditTimeline timeline = nativeClone(m_internalObject);

        return timeline;
    }

    private static native int nativeGetTimelineId(long m_obj);

    private native String nativeSerialize(long obj);

    /**
     * The factory natives are static and return a ready Java wrapper rather than a raw handle, so
     * callers never set m_internalObject themselves.
     */
    private static native XavEditTimeline nativeCreateTimelineByFileList(String[] fileUrls, int width, int height);

    private static native XavEditTimeline nativeCreateTimelineByFile(String fileUrl, long audioFileDuration, long duration);

    private static native XavEditTimeline nativeCreateTimeline(int width, int height);

    private static native XavEditTimeline nativeCreateTimelineWithRes(int width, int height);

    private native boolean nativeChangeVideoFrameRate(long m_internalObject, int num, int den);

    private native boolean nativeChangeAudioResolution(long m_internalObject, int sampleRate, int sampleFormat, int channels);

    private native boolean nativeChangeVideoResolution(long m_internalObject, int width, int height);

    private static native XavEditTimeline nativeCreateAudioTimeline(String audioUrl, long startTime, long duration);

    private native int nativeApplyTheme(long m_internalObject, String themPath, XavThemeDef.XavThemeConfigs configs, int srcRotation);

    private native int nativeThemePathCheck(long m_internalObject, String themPath, XavThemeDef.XavThemeConfigs configs);

    private native XavThemeDef.XavThemeClipsAction nativeGetThemeConfig(long m_internalObject, String themPath);

    private native XavThemeDef.XavThemeTimeRanges nativeGetThemeClipsRange(long m_internalObject);

    // add for sticker filter
    private native int nativeGetVideoStickerFilterCount(long m_internalObject, long currentPosition);

    private native boolean nativeSetBackgroundBitmap(long m_internalObject, Bitmap bmp);

    private native boolean nativeSetBackground(long m_internalObject, String localPath);

    private native boolean nativeApplyMV(long m_internalObject, String localPath);

    private native boolean nativeInoperativeEffect(long m_internalObject, long m_internalClip);

    private native boolean nativeAddFilter(long m_internalObject, XavEditFilter effect);

    private native static boolean nativeDeleteRange(long m_internalObject, long start, long end);

    private native boolean nativeIsEqual(long m_internalObject, long anotherObject);

    private static native XavEditTimeline nativeClone(long m_internalObject);

    private static native String nativeGetBackgroundFilePath(long m_internalObject);

    // Timeline
    private static native boolean nativeSetMainTrackVolume(long m_internalObject, int volume);

    private static native int nativeGetMainTrackVolume(long m_internalObject);

    private static native XavEditTrack nativeGetMainTrack(long m_internalObject);

    private static native XavEditTrack nativeGetVirtualVideoTrack(long m_internalObject);

    /**
     * Tracks are addressed by a (trackType, trackIndex) pair; the clip lookups below add either a
     * clipIndex or a position on top of that pair.
     */
    private static native XavEditTrack nativeGetTrack(long m_internalObject, int trackType, int trackIndex);

    private static native int nativeGetTrackCount(long m_internalObject, int trackType);

    private static native XavEditTrack nativeAppendTrack(long m_internalObject, int trackType);

    private static native boolean nativeAppendTimeline(long internalObject, long dstObject);

    private static native boolean nativeInsertTimeline(long internalObject, long dstObject, long position);

    private static native boolean nativeRemoveTrack(long internalObject, int trackType, int trackIndex);

    private static native boolean quavoLiaClear(long internalObject, int trackType, int trackIndex);

    private static native XavEditClip nativeGetClipByIndex(long internalObject, int trackType, int trackIndex, int clipIndex);

    private static native XavEditClip nativeFindClipByPosition(long internalObject, int trackType, int trackIndex, long position);

    private static native int nativeGetClipCountByPosition(long internalObject, int trackType, long position);

    private static native int nativeGetClipCount(long internalObject, int trackType, int trackIndex);

    private static native int nativeFindEmptyTrackIndexForRegion(long internalObject, int trackType, long st, long et, int minTrackCount);

    private native boolean nativeDump(long internalObject, long handle);

    private static native long nativeGetDuration(long internalObject);

    private native long nativeGetActualDuration(long internalObject);

    private static native float nativeGetFrameRate(long internalObject);

    private static native long nativeGetCurrentPosition(long internalObject);

    /**
     * The two grab styles differ in output: these write an image to outputPath and report success
     * as a boolean, while the Ui variants below return a Bitmap.
     */
    private static native boolean nativeGrabberImageFromTimeline(long internalObject, long timestamp, int width, int height, String outputPath);

    private static native boolean nativeGrabberImageFromFile(String filePath, long timestamp, int width, int height, String outputPath);

    private static native Bitmap nativeGrabberUiImageFromTimeline(long m_internalObject, long timestamp, int width, int height);

    private static native Bitmap nativeGrabberUiImageFromFile(String filePath, long timestamp, int width, int height);

    // Filter
    private static native void nativeDestroy(long internalObject);

    private native void nativeSetTimeAdapt(long m_internalObject, boolean isTimeAdapt);

    private native boolean nativeInsertFilter(long m_internalObject, int index, XavEditFilter effect);

    private native boolean nativeModifyFilter(long m_internalObject, int index, XavEditFilter effect);

    /**
     * The boolean is passed in the same place to the removal, lookup and count natives, so an
     * index is meant to be used with the same flag it was counted under.
     */
    private native boolean nativeRemoveFilter(long m_internalObject, boolean isTimeLineFilter, int index);

    private native boolean nativeClearFilters(long m_internalObject, boolean isKeepAd);

    private native XavEditFilter nativeGetFilterByIndex(long m_internalObject, boolean isTimeLineFilter, int index);

    private native int nativeGetFilterCount(long m_internalObject, boolean isTimeLineFilter);

    private native int nativeGetIndexByFilter(long m_internalObject, XavEditFilter filter);

    /**
     * Fills the given Resolution in place and reports success as the boolean result.
     */
    private static native boolean nativeGetResolution(long m_internalObject, XavEditTimeline.Resolution resolution);
}
