/*
 * Java wrapper that owns one native player handle and the XavEditTimeline it plays. Every method
 * first checks that the handle is non-zero. Play and seek also require a timeline that exists and
 * reports itself valid. Failed checks log an error and skip the native call. release pauses,
 * reclaims, frees the handle and zeroes it, then destroys the timeline. After that, the player's
 * methods only log. The pool fields inUse and duration are written by callers, not by this class.
 */
package com.lorvodex.library.videoedit;

import android.util.Log;

import com.lorvodex.library.videoedit.callback.IXavPlaybackListener;
import com.lorvodex.library.videoedit.callback.IXavPreviewDetectionListener;

public class XavAVPlayer {
    /**
     * Zero means no native player. This is the value after release, or what nativeCreateInstances
     * may return.
     */
    public  long nativeHandle = 0;
    public  XavEditTimeline timeline = null;
    /**
     * Passed as the playback end position in playEditTimeline.
     */
    public long playbackOffset=0;
    /**
     * Set true right after creation, whatever handle came back. release does not clear it.
     */
    public boolean instanceCreated = false;
    /** Set while a XavPlayerView holds this player out of the PlayerPool. */
    public boolean inUse = false;
    /** The played file's duration, as XavPlayerView read it from the file's info. */
    public long duration = 0;
    /**
     * Always requests player type 0.
     */
    public XavAVPlayer() {
        nativeHandle = nativeCreateInstances(0);
        instanceCreated = true;
    }

    private native long nativeCreateInstances(int playerType);
    private native void nativeDestroyInstances(long nativeHandle);
    private native int  nativeGetState(long nativeHandle);
    private native void nativeSetPlaybackListener(long nativeHandle, IXavPlaybackListener listener);
    private native void nativeSetPreviewDetectInfoListener(long nativeHandle, IXavPreviewDetectionListener listener);
    private native boolean nativeDetachVideoDisplayWindow(long nativeHandle, long displayWindow);
    private native boolean nativeFlushCacheFrame(long nativeHandle,String timelineJson);
    private native void nativeReclaimResources(long nativeHandle);
    private native boolean nativeSeekREEditTimeline(long nativeHandle,long timeline,long seekPos, int playerConfigFlags);
    private native boolean nativePlaybackEditTimeline(long nativeHandle,long timeline,long playbackStart, long playbackEnd, int playerConfigFlags);
    private native boolean nativePause(long nativeHandle);
    private native boolean nativeAttachVideoDisplayWindow(long nativeHandle, long displayWindow);

    /**
     * Logs at error level on every failed check. Callers treat false as "skip the native call".
     */
    public final synchronized boolean isInstanceValid()
    {
        if (this.nativeHandle == 0) {
            Log.e("XavAVPlayer", "isValid: invalid instance");
            return false;
        }
        return true;
    }

    /**
     * False when no timeline is assigned, or when the timeline's own invalidObject check fails.
     */
    public final synchronized boolean isTimelineValid()
    {
        if ((this.timeline == null) || (this.timeline.invalidObject()))
        {
            Log.e("XavAVPlayer", "isValid: Timeline invalid instance");

            return false;
        }
        return true;
    }

    /**
     * The view's internal object is passed as the native display window.
     */
    public final synchronized void attachView(XavPlayerView playerView)
    {
        if (!isInstanceValid()) {
            return;
        }
        nativeAttachVideoDisplayWindow(this.nativeHandle, playerView.getInternalObject());
    }

    public final synchronized void detachView(XavPlayerView playerView)
    {
        if (!isInstanceValid()) {
            return;
        }
        nativeDetachVideoDisplayWindow(this.nativeHandle, playerView.getInternalObject());
    }

    /**
     * pause and reclaimResources need the handle, so the handle is destroyed after them and zeroed
     * last. A second release skips this block. The timeline is destroyed even when the handle was
     * already zero.
     */
    public final synchronized void release()
    {
        if (isInstanceValid())
        {
            pause();
            reclaimResources();
            nativeDestroyInstances(this.nativeHandle);
            this.nativeHandle = 0;
        }
        if (isTimelineValid()) {
            this.timeline.destroyTimeline();
        }
    }
    /**
     * Not synchronized, unlike play and seek. Inside release it runs under the lock release
     * already holds.
     */
    public final void pause()
    {
        if (!isInstanceValid()) {
            return;
        }
        nativePause(this.nativeHandle);
    }

    /**
     * Logs at error level on each call, even when the handle is valid.
     */
    public final void setPlaybackListener(IXavPlaybackListener listener)
    {
        Log.e("XavAVPlayer", "set play listener");
        if (!isInstanceValid()) {
            return;
        }
        nativeSetPlaybackListener(this.nativeHandle, listener);
    }
    public final void setPreviewDetectionListener(IXavPreviewDetectionListener listener)
    {
        Log.e("XavAVPlayer", "set preview detection listener");
        if (!isInstanceValid()) {
            return;
        }
        nativeSetPreviewDetectInfoListener(nativeHandle, listener);
    }
    /**
     * Plays from startTime to playbackOffset with flags 0. For example, playEditTimeline(1000)
     * with playbackOffset 5000 calls the native method with start 1000 and end 5000.
     */
    public final synchronized void playEditTimeline(long startTime)
    {
        if ((!isInstanceValid()) || (!isTimelineValid())) {
            return;
        }
        nativePlaybackEditTimeline(this.nativeHandle, this.timeline.getInternalObject(), startTime, this.playbackOffset, 0);
    }

    /**
     * Uses the REEdit seek entry point with flags 0.
     */
    public final synchronized void seekTo(long milSec)
    {
        if ((!isInstanceValid()) || (!isTimelineValid())) {
            return;
        }
        nativeSeekREEditTimeline(this.nativeHandle,this.timeline.getInternalObject(), milSec, 0);
    }

    public final void reclaimResources()
    {
        if (!isInstanceValid()) {
            return;
        }
        nativeReclaimResources(this.nativeHandle);
    }
    /**
     * Only native state 3 counts as playing. A released player reports false without asking the
     * native side.
     */
    public final synchronized boolean isPlaying()
    {
        if (!isInstanceValid()) {
            return false;
        }
        return nativeGetState(this.nativeHandle) == 3;
    }




}
