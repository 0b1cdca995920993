/*
 * Native methods for a single clip, declared on top of XavFilterOperations. Each one takes the
 * clip's native handle. They cover the clip's track and index, type, volume, weight, lengths, trim
 * and sequence positions, speed, blend mode, background, fit mode, loop, freeze frame, reverse,
 * and attribute and extra-capability parameters addressed by name or int type.
 */
package com.lorvodex.library.videoedit;

import android.graphics.Bitmap;

public class XavEditClip extends XavFilterOperations {
    private native int nativeGetClipTrackIndex(long nativeHandle);
    private native int nativeGetClipIndex(long nativeHandle);
    private native int nativeGetClipType(long nativeHandle);
    private native int nativeGetClipTrackType(long nativeHandle);
    private native int nativeGetVolume(long nativeHandle);
    private native void nativeSetVolume(long nativeHandle, int volume);
    private native int nativeGetClipWeight(long nativeHandle);
    private native boolean nativeSetClipWeight(long nativeHandle, int weight);
    /**
     * Clip length and media length are read separately, so they can differ once trim or speed
     * changes apply.
     */
    private native long nativeGetClipLength(long nativeHandle);
    private native long nativeGetClipMediaLength(long nativeHandle);
    /**
     * The getter and setter take the same boolean space flag. The setter returns a long rather
     * than a success flag.
     */
    private native long nativeGetTrimPosition(long nativeHandle, boolean isTimeLineSpace);
    private native long nativeSetTrimPosition(long nativeHandle, boolean isTimeLineSpace, long newPosition);
    private native long nativeGetSequencePosition(long nativeHandle, boolean isTimeLineSpace);
    private native float nativeGetSpeed(long nativeHandle);
    private native boolean nativeSetSpeed(long nativeHandle, float playbackSpeed);
    private native void nativeSetBlendMode(long nativeHandle, int blendMode);
    private native int nativeGetBlendMode(long nativeHandle);
    /**
     * The colour is passed as a string, while the background image is given as a file path.
     */
    private native boolean nativeSetBackgroundColor(long nativeHandle, String Color);
    private native boolean nativeSetBackground(long nativeHandle, String filePath);
    private native boolean nativeSetBlurRadius(long nativeHandle, float radius);
    private native boolean nativeClearBackground(long nativeHandle);
    /**
     * Replaces the content of a virtual clip with a Bitmap and reports success.
     */
    private native boolean nativeModifyVirtualClip(long nativeHandle,Bitmap bitmap);
    private native boolean nativeIsClipFitOutput(long nativeHandle);
    private native boolean nativeSetClipFitMode(long nativeHandle,boolean fitMode);
    private native String nativeGetFilePath(long nativeHandle);
    /**
     * Enables or disables looping between the given in and out sequence positions.
     */
    private native boolean nativeSetLoopMode(long nativeHandle, boolean isLoopEnable,long seqInPos,long seqOutPos);
    private native boolean nativeSetFreezeFramePosition(long nativeHandle, long position);
    private native boolean nativeSetFreezeFrameLength(long nativeHandle, long length);
    private native boolean nativeSetReverse(long nativeHandle,boolean reverse);
    /**
     * Attribute parameters have float and int variants, each keyed by a parameter name string.
     */
    private native boolean nativeSetAttributeFxParamValue(long nativeHandle, String KeyFrameName, float value);
    private native boolean nativeSetAttributeFxParamIntValue(long nativeHandle, String KeyFrameName, int value);
    private native float nativeGetAttributeFxParamValue(long nativeHandle, String KeyFrameName);
    private native int nativeGetAttributeFxParamIntValue(long nativeHandle, String KeyFrameName);

    /**
     * Extra-capability values are read and written as floats by field name. The on/off switches
     * are keyed by an int type.
     */
    private native float nativeGetExtraCapacityParam(long nativeHandle,String fieldName);
    private native boolean nativeSetExtraCapacityParam(long nativeHandle,String fieldName, float value);
    private native boolean nativeGetExtraCapacity(long nativeHandle,int type);
    private native boolean nativeSetExtraCapacity(long nativeHandle,int type,boolean enable);
 
}
