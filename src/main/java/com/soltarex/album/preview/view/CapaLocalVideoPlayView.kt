/*
 * Hosts a video player view inflated from a layout and forwards play, seek and duration queries to
 * it. A missing player counts as not playing, with zero duration. Each window attach installs a
 * fresh playback listener bound to this view. Losing window focus saves the playback position.
 */
package com.soltarex.album.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.monitor.MiscUtils
import app.log.AppLogger
import com.soltarex.album.R
import com.lorvodex.library.videoedit.XavPlayerView

class CapaLocalVideoPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var playerContainer: FrameLayout? = null
    @JvmField var playerView: XavPlayerView? = null
    @JvmField var playBackListener: PlayBackListener? = null
    @JvmField var listenerAttached = false

    init {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.capa_local_video_player, this)
        // Inflating with this view as the root attaches the layout and returns this view itself.
        // So playerContainer refers to this view, not a child.
        playerContainer = view as FrameLayout
        playerView = view.findViewById(R.id.video_preview_surfaceview)
    }

    val isPlaying: Boolean
        get() = playerView?.player?.isPlaying() ?: false

    /**
     * playFrom calls the player's playEditTimeline at the position, while seekTo calls its seekTo.
     * Both do nothing without a player.
     */
    fun playFrom(position: Long) {
        AppLogger.debug(TAG, "playFromPosition called, position is $position")
        playerView?.player?.playEditTimeline(position)
    }

    fun seekTo(position: Long) {
        AppLogger.debug(TAG, "seek called, position is $position")
        playerView?.player?.seekTo(position)
    }

    /** 0 when there is no player view. */
    val videoDuration: Long
        get() = this.playerView?.duration ?: 0L

    override fun onAttachedToWindow() {
        AppLogger.debug(TAG, "onAttachedToWindow called")
        // The flag is reset on every attach, before the new listener and preview detection
        // listener are installed.
        listenerAttached = false
        super.onAttachedToWindow()
        playerView?.setListener(PlaybackListener(this))
        playerView?.setPreviewDetectionListener(MiscUtils())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppLogger.debug(TAG, "onDetachedFromWindow called")
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // 视频组件隐藏时暂停播放
        if (!hasWindowFocus) {
            AppLogger.debug(TAG, "onWindowFocusChanged hasWindowFocus is false")
            AppLogger.debug(TAG, "onWindowFocusChanged xavPlayer?.pause()")
            playerView?.savePlaybackPosition()
        }
    }

    fun setPlayBackListener(listener: PlayBackListener) {
        AppLogger.debug(TAG, "setPlayBackListener called")
        playBackListener = listener
    }

    fun setPosition(position: Int) {
        AppLogger.debug(TAG, "init set pos $position")
    }

    /**
     * 播控监听器
     */
    interface PlayBackListener {

        /**
         *  播放视频
         */
        fun onStart()

        /**
         * 暂停播放
         */
        fun onStop()

        /**
         *  播放完毕
         */
        fun onComplete()

        /**
         *  当前播放位置
         *
         *  @param current 视频当前位置
         */
        fun onProgress(current: Long)
    }

    companion object {
        private const val TAG = "CapaLocalVideoPlayView"
    }
}
