/*
 * Owns one native analysis object whose handle the constructor stores in m_obj and passes to every
 * instance native. Sources go in as objects, paths, path lists or bitmaps, a callback is
 * registered, and work is driven by start, pause, resume and cancel. nativeDestroy takes the same
 * handle. The static photo-filter natives take no handle and work only on the arrays passed in.
 */
package com.lorvodex.library.videoedit;

import android.graphics.Bitmap;

public class XavIntelligentWrapper {
    /**
     * Native handle from nativeCreateIntelligentWrapper; it is never reset in this class, so each
     * instance keeps the one handle it was built with.
     */
    private long m_obj;

    /**
     * Calls a native method during construction, so the library that implements it must already be
     * loaded or construction throws UnsatisfiedLinkError; this class has no loading block of its
     * own.
     */
    public XavIntelligentWrapper() {
        m_obj = nativeCreateIntelligentWrapper();
    }

    /**
     * 回调
     */
    public interface OnIntelligentCallback {
    }

    public static final class PhotoFilterEmbeddingData {
    }

    private native int nativeAccelerateAIModel(long m_obj, boolean enable);

    private native int nativePrepareFroPhotoFilter(long m_obj, String path);

    private native int nativePushSource(long m_obj, XavIntelligentSource source);

    private native int nativeGetSourceCount(long m_obj);

    private native void nativeSetPerformanceMode(long m_obj, int mode);

    private native int nativePrepareForLocalRecommendTemplates(long m_obj, String path);

    private native int nativePushSourceForAudio(long m_obj, XavIntelligentSource source);

    private native void nativePushSourcePath(long m_obj, String path);

    private native void nativePushSourcePathLst(long obj, String[] sources);

    private native int nativepPrepareLocalMusicRecommendForAudio(long m_obj, String path);

    private native void nativeSetIntelligentCallback(long m_obj, OnIntelligentCallback callback);

    private native int nativePushBitmap(long m_obj, String sourceName, Bitmap bitmap);

    private native void nativeStart(long m_obj);

    private native void nativePause(long m_obj);

    private native void nativeResume(long m_obj);

    private native void nativeCancel(long m_obj);

    private native long nativeCreateIntelligentWrapper();

    private native void nativeDestroy(long m_obj);

    /**
     * Static and handle-free: results depend only on the photos array and come back as an int
     * array.
     */
    private static native int[] nativePhotoFilterProcess(PhotoFilterEmbeddingData[] photos);

    private static native void nativeClearFilterMultiFace();

    private static native int[] nativePhotoFilterProcessGetFilterIndexAndReason(PhotoFilterEmbeddingData[] photos);

    public static final class XavIntelligentSource {

    }
}
