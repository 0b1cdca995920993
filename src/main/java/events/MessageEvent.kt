package events

import androidx.lifecycle.Observer
import com.soltarex.campus.R
import com.soltarex.post.fragment.VoiceFragment
import com.soltarex.utils.view.TopToast

/** LiveData observer of one-shot flags; [kind] selects what [target] shows for them. */
class MessageEvent(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The voice page's flag for a recording under a second, which is thrown away.
            16 -> if (value == true) {
                val f = target as VoiceFragment
                TopToast.show(f.requireContext(), f.getString(R.string.voice_too_short))
            }
        }
    }
}
