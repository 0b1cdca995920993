/*
 * One MediaPlayer is kept for the current source. A different clip, or no player yet, releases the
 * old one and prepares a new one synchronously. A main-looper tick reports the position and
 * reschedules itself only while playing. Completion, pause and release each remove the tick. The
 * listener is replaced on every play call.
 */
package player

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * Plays one voice clip at a time on MediaPlayer and reports its position to the listener every
 * 50 ms while it plays; playing the same clip again after a pause resumes it.
 */
class VoicePlayer {
    private var mediaPlayer: MediaPlayer? = null
    var source: AudioSource? = null
        private set
    private var listener: PlaybackListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            report(mp.currentPosition)
            if (mp.isPlaying) handler.postDelayed(this, 50L)
        }
    }

    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying == true

    fun play(audioSource: AudioSource, playbackListener: PlaybackListener) {
        // The same source with a live player resumes from its paused position instead of preparing
        // again.
        if (audioSource != source || mediaPlayer == null) {
            release()
            mediaPlayer = MediaPlayer().apply {
                try {
                    setDataSource(audioSource.path)
                    setOnCompletionListener {
                        handler.removeCallbacks(tick)
                        report(0)
                    }
                    prepare()
                } catch (e: Exception) {
                    // Inside apply this is MediaPlayer.release, which frees the unprepared player.
                    // The class fields were already cleared above, so a failed play leaves no
                    // source.
                    release()
                    throw e
                }
            }
            source = audioSource
        }
        listener = playbackListener
        mediaPlayer!!.start()
        handler.post(tick)
    }

    fun pause() {
        val mp = mediaPlayer ?: return
        if (mp.isPlaying) mp.pause()
        handler.removeCallbacks(tick)
        report(mp.currentPosition)
    }

    fun release() {
        handler.removeCallbacks(tick)
        mediaPlayer?.release()
        mediaPlayer = null
        source = null
        listener = null
    }

    /**
     * After release the source is null, so nothing is reported.
     */
    private fun report(positionMs: Int) {
        val s = source ?: return
        listener?.onPlaybackProgress(s, positionMs, mediaPlayer?.duration ?: 0)
    }
}
