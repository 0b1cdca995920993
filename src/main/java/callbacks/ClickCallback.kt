package callbacks

import android.view.View
import com.soltarex.post.fragment.VoiceFragment
import player.AudioSource

/** Click listener shared by the post pages; [kind] selects the action on [target]. */
class ClickCallback(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The voice page's play button: plays the recording, or pauses it while it plays.
            25 -> {
                val f = target as VoiceFragment
                val path = f.voiceViewModel.filePathLive.value ?: return
                if (f.player.isPlaying) f.player.pause()
                else f.player.play(AudioSource(path), VoiceFragment.PlaybackProgressListener(f))
            }
        }
    }
}
