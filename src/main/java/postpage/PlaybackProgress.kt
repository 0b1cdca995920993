package postpage

import com.soltarex.post.fragment.VoiceFragment
import player.AudioSource

/** The voice page's play button shows whether its recording is playing. */
suspend fun playbackProgressBody(audioSource: AudioSource, f: VoiceFragment) {
    f.binding?.ivPlayback?.isSelected = f.player.isPlaying && f.player.source == audioSource
}
