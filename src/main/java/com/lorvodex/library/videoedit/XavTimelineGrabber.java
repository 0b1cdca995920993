/*
 * Declares native entry points that grab a frame at a timestamp, either from a media file or from
 * a timeline handle. Frames are written to an output path or returned as a Bitmap. A batch call
 * takes several timestamps and outputs, and an instance handle is created and destroyed natively.
 */
package com.lorvodex.library.videoedit;

import android.graphics.Bitmap;

public class XavTimelineGrabber {
    private native boolean nativeGrabberImageFromFile(long handle, String filePath, long timestamp, int width, int height, String outputPath);

    private native boolean nativeGrabberImageFromTimeline(long handle, long timeline, long timestamp, int width, int height, String outputPath);

    /**
     * Both timestamps and outputs are typed Object, so their concrete types are set on the native
     * side.
     */
    private native int nativeGrabberImagesFromTimeline(long handle, long timeline, Object timestamps, int width, int height, Object outputs);

    /**
     * The handle returned here is the first argument of every other native method in this class.
     */
    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long handle);

    private native Bitmap nativeGrabberUiImageFromFile(long handle, String filePath, long timestamp, int width, int height);

    private native Bitmap nativeGrabberUiImageFromTimeline(long handle, long timeline, long timestamp, int width, int height);
}
