package postpage

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.soltarex.post.fragment.VoiceFragment

/** Touch listener of a post page's root; [kind] selects what [target] does with the touches. */
class RootTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (kind) {
        // The voice page hands its touches to its gesture detector (background colour flings).
        1 -> (target as VoiceFragment).gestureDetector.onTouchEvent(event)
        else -> false
    }
}
