/*
 * Native method table for a player engine. nativeCreatePlayer turns an int type into a handle, and
 * every other method takes it as the first argument. The calls prepare, play, seek and refresh
 * timelines given as native handles, attach display windows, and register listeners. Each timeline
 * operation comes in a plain and an REEdit variant with matching parameters.
 */
package com.lorvodex.library.videoedit;

import com.lorvodex.library.videoedit.callback.IXavExtraSourceListener;
import com.lorvodex.library.videoedit.callback.IXavPlaybackListener;
import com.lorvodex.library.videoedit.callback.IXavPreviewDetectionListener;
import com.lorvodex.library.videoedit.callback.IXavREEditNotifyListener;

public class REPlayer {
    private native long nativeCreatePlayer(int type);
    private native void nativeDestroyInstance(long nativeHandle);
    private native int nativeGetState(long nativeHandle);
    private native void nativeSetEditNotifyListener(long nativeHandle, IXavREEditNotifyListener listener);
    private native void nativeSetExtraSourceListener(long nativeHandle, IXavExtraSourceListener listener);
    private native void nativeSetPlaybackListener(long nativeHandle, IXavPlaybackListener listener);
    private native void nativeSetPreviewDetectInfoListener(long nativeHandle, IXavPreviewDetectionListener listener);
    private native void nativeSetFirstFrameCallBackData(long nativeHandle, boolean enable);
    /**
     * Preparing takes a start and end position but no flags. Playback takes the same range plus an
     * int flags value.
     */
    private native boolean nativePrepareEditTimeline(long nativeHandle,long timeline, long playbackStart, long playbackEnd);
    private native boolean nativePrepareREEditTimeline(long nativeHandle,long timeline, long playbackStart, long playbackEnd);
    private native boolean nativePlaybackEditTimeline(long nativeHandle,long timeline,long playbackStart, long playbackEnd, int playerConfigFlags);
    private native boolean nativePlaybackREEditTimeline(long nativeHandle,long timeline,long playbackStart, long playbackEnd, int playerConfigFlags);
    /**
     * Seeking takes one position plus flags.
     */
    private native boolean nativeSeekEditTimeline(long nativeHandle,long timeline,long seekPos, int playerConfigFlags);
    private native boolean nativeSeekREEditTimeline(long nativeHandle,long timeline,long seekPos, int playerConfigFlags);
    /**
     * Returns a plain Object for the image at the given millisecond time.
     */
    private native Object nativeGetCurrentDisplayImage(long nativeHandle,long timeTpMs);
    /**
     * Takes the timeline as a JSON string rather than a handle.
     */
    private native boolean nativeFlushCacheFrame(long nativeHandle,String timelineJson);
    private native void nativeStop(long nativeHandle);
    /**
     * Volume is passed as a long.
     */
    private native void nativeSetVolume(long nativeHandle, long volume);
    /**
     * Display windows are passed as long handles, matching the long that
     * XavPlayerView.getInternalObject returns in XavAVPlayer.
     */
    private native boolean nativeAttachVideoDisplayWindow(long nativeHandle, long displayWindow);
    private native boolean nativeDetachVideoDisplayWindow(long nativeHandle, long displayWindow);
    private native boolean nativeRefresh(long nativeHandle, long xavEditTimeline);
    private native void nativeReclaimResources(long nativeHandle);
}
