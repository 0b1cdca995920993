/*
 * Java-side handle for one native capture engine instance. The constructor creates the instance,
 * and each instance native method takes its handle as the first argument. These methods return the
 * engine's message, audio, camera filter, beauty and Zeus filter objects. They also set the
 * capture mode and durations, attach display windows, feed preview frames, take pictures and live
 * photos, record video, and register listeners. Two static natives register error-report and Zeus
 * render-info listeners that take no handle.
 */
package com.lorvodex.library.videoedit;

import com.lorvodex.library.videoedit.callback.IXavCaptureLivePhotoListener;
import com.lorvodex.library.videoedit.callback.IXavCapturePerformanceListener;
import com.lorvodex.library.videoedit.callback.IXavCaptureRecordListener;
import com.lorvodex.library.videoedit.callback.IXavCaptureTakePictureListener;
import com.lorvodex.library.videoedit.callback.IXavErrorReportListener;
import com.lorvodex.library.videoedit.callback.IXavRenderInfoReportListener;
import com.lorvodex.library.videoedit.capture.XavAudioManager;
import com.lorvodex.library.videoedit.capture.XavBeauty;
import com.lorvodex.library.videoedit.capture.XavCameraFilterManager;
import com.lorvodex.library.videoedit.capture.XavCaptureMessageManager;
import com.lorvodex.library.videoedit.capture.XavZeusCaptureFilter;
import com.lorvodex.library.videoedit.define.XavPreviewDetectedInfo;

public class RECapture {
    /**
     * Handle from nativeCreateInstance. nativeDestroyInstance takes it back to free the native
     * instance.
     */
    private long mNativeHandle;

    /**
     * Each RECapture gets its own native instance as soon as it is constructed.
     */
    public RECapture() {
        mNativeHandle = nativeCreateInstance();
    }
    private native long nativeCreateInstance();
    private native void nativeDestroyInstance(long nativeHandle);
    /**
     * These getters hand back Java objects made on the native side for this instance.
     */
    private native XavCaptureMessageManager nativeGetMessageManager(long nativeHandle);
    private native XavAudioManager nativeGetAudioManager(long nativeHandle);
    private native XavCameraFilterManager nativeGetCameraFilterManager(long nativeHandle);
    private native XavBeauty nativeGetBeauty(long nativeHandle);
    private native XavZeusCaptureFilter nativeGetZeusCaptureFilter(long nativeHandle);
    /**
     * The mode is a plain int both ways, so the set and get pair round-trips the same value space.
     */
    private native void nativeSetCaptureMode(long nativeHandle, int type);
    private native int nativeGetCaptureMode(long nativeHandle);

    /**
     * Takes a cache path and a thumbnail path and reports success as a boolean.
     */
    private native boolean nativeSetLivePhotoCachePath(long nativeHandle,String path,String thumbPath);
    private native void nativeSetCaptureTime(long nativeHandle,long duration,long maxRecordTime);
    private native boolean nativeAttachVideoDisplayWindow(long nativeHandle, long displayWindow);
    private native boolean nativeDetachVideoDisplayWindow(long nativeHandle, long displayWindow);
    /**
     * Resolution is set as width and height. Frame rate is set as a numerator over a denominator,
     * for example 30000 over 1001.
     */
    private native boolean nativeChangeVideoResolution(long nativeHandle, int width, int height);
    private native boolean nativeChangeVideoFrameRate(long nativeHandle, int frameRateNum, int frameRateDen);
    /**
     * Takes one preview frame per call: raw bytes with width, height and format, two rotation
     * values, a mirror flag, a focus point as a JSON string, a left/top/right/bottom rectangle, a
     * float matrix and a texture id.
     */
    private native void nativeProcessVideoFrame(long nativeHandle, byte[] buf, int width, int height, int format, int rotation, int previewRotateDegree,boolean isMirror, String focusPointJson, int left, int top, int right, int bottom, float[] previewMatrix,int textureId);
    private native void nativeTakePicture(long nativeHandle, String file);
    private native void nativeSetCaptureTakePictureListener(long nativeHandle, IXavCaptureTakePictureListener listener);
    private native XavPreviewDetectedInfo nativeGetZeusPreviewDetectedInfo(long nativeHandle);
    /**
     * The two percentages are passed with the performance listener.
     */
    private native void nativeSetCapturePerformanceListener(long nativeHandle, IXavCapturePerformanceListener listener, float perfLowPercent, float perfHighPercent);
    private native void nativeStartCaptureCache(long nativeHandle);
    private native void nativeClearCaptureCache(long nativeHandle);
    private native void nativeSetCaptureRecordListener(long nativeHandle, IXavCaptureRecordListener listener);
    /**
     * Returns whether recording started. Stopping and cancelling are separate calls that return
     * nothing.
     */
    private native boolean nativeStartRecording(long nativeHandle, String videoPath, int outputProfile);
    private native void nativeStopRecording(long nativeHandle);
    private native void nativeCancelRecording(long nativeHandle);
    /**
     * Returns a boolean and takes an output file, an int duration and a thumbnail path.
     */
    private native boolean nativeTakeLivePhoto(long nativeHandle, String livePhotoFile, int duration, String thumbPath);
    private native void nativeSetCaptureLivePhotoListener(long nativeHandle, IXavCaptureLivePhotoListener listener);

    /**
     * Static, so these listeners are not tied to any single capture instance.
     */
    private static native void nativeSetErrorReportListener(IXavErrorReportListener listener);
    private static native void nativeSetZeusReportListener(IXavRenderInfoReportListener listener);
    private native void nativeEnableZeusEffect(long nativeHandle, boolean enable);

    /**
     * Background and foreground notices go to this instance only.
     */
    private native void nativeWillEnterBackground(long nativeHandle);
    private native void nativeWillEnterForeground(long nativeHandle);
}
