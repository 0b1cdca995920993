/*
 * Implements LivePhotoPlayer without any playback. setDataSourcePath only logs its arguments,
 * every other method but isPlaying has an empty body, and the callback passed to setCallback is
 * dropped, so it is never invoked.
 */
package com.soltarex.album.live.player

import android.content.Context
import android.view.SurfaceView
import live.player.PlayerCallback
import java.io.FileDescriptor
import live.player.LivePhotoPlayer
import app.log.AppLogger

/**
 * The context parameter is not stored or used.
 */
class LivePhotoRedPlayerImpl(context: Context) : LivePhotoPlayer {

    override fun setDisplay2(view: SurfaceView?) {
    }

    override fun setDataSourcePath(context: Context, filePath: String, useSoftDecoder: Boolean, isHdr: Boolean) {
        AppLogger.debug("LivePhotoRedPlayerImpl", "setDataSource() called with: context = $context, filePath = $filePath, useSoftDecoder = $useSoftDecoder, isHdr = $isHdr")
    }

    override fun setDataSourceFd(descriptor: FileDescriptor?, offset: Long, length: Long) {
    }

    override fun mute() {
    }

    override fun unmute() {
    }

    override fun setCallback(callback: PlayerCallback) {
    }

    override fun prepare() {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun reset() {
    }

    override fun release() {
    }

    /**
     * Always false, whatever was called before.
     */
    override fun isPlaying(): Boolean {
        return false
    }
}
