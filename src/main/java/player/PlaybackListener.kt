package player

/** Told of VoicePlayer's position while a clip plays, and of position 0 when it ends. */
interface PlaybackListener {
    fun onPlaybackProgress(audioSource: AudioSource, currentMs: Int, totalMs: Int)
}
