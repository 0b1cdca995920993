/*
 * Receives XAV engine playback callbacks for one CapaLocalVideoPlayView and wraps the handled ones
 * in tasks bound to that view: first frame, end of stream, stop, and one stream-time action.
 * notifyStateChanged is ignored.
 */
package com.soltarex.album.preview.view;

import androidx.appcompat.widget.h;

import com.lorvodex.library.videoedit.callback.IXavPlaybackListener;

import app.log.AppLogger;

import app.preview.DeferredTask;
import app.preview.DelayedTask;

import tasks.ThreadManager;

/**
 * Video playback listener for CapaLocalVideoPlayView.
 *
 * XAV engine callbacks are posted to ThreadManager.uiHandler.
 */
public final class PlaybackListener implements IXavPlaybackListener {

    public final CapaLocalVideoPlayView playView;

    public PlaybackListener(CapaLocalVideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void notifyFirstVideoFramePresented(int renderType, String renderMethod) {
        // The flag makes the first-frame task post only once; this class never clears it, so later
        // first-frame notifications are dropped while it stays true.
        if (!playView.listenerAttached) {
            playView.listenerAttached = true;
            ThreadManager.uiHandler.post(new DelayedTask(playView, renderType, 0));
        }
    }

    @Override
    public void notifyPlaybackEOF() {
        ThreadManager.uiHandler.post(new h(playView, 5));
    }

    @Override
    public void notifyPlaybackStopped(String reason) {
        ThreadManager.uiHandler.post(new androidx.core.widget.a_2(playView, 7));
    }

    @Override
    public void notifyStreamTimeChanged(long streamTime, int progress) {
        AppLogger.debug("CapaLocalVideoPlayView", "notifyStreamTimeChanged() called with: streamTime = " + streamTime + ", action = " + progress);
        // Only action 3 posts a DeferredTask carrying streamTime; every other value is only
        // logged.
        if (3 == progress) {
            ThreadManager.uiHandler.post(new DeferredTask(playView, streamTime));
        }
    }

    @Override
    public void notifyStateChanged(int oldState, int newState) {
    }
}
