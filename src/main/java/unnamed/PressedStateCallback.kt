package unnamed

import androidx.lifecycle.Observer
import com.soltarex.post.fragment.VoiceFragment

/** LiveData observer of a control's pressed state; [kind] selects the control on [target]. */
class PressedStateCallback(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The voice page's microphone shows it is held.
            22 -> (target as VoiceFragment).binding?.ivMicrophone?.isSelected = value == true
        }
    }
}
