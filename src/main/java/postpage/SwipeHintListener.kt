package postpage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.soltarex.post.fragment.VoiceFragment

/** Hides the voice page's first-time swipe hint and its dim when the hint's animation ends. */
class SwipeHintListener(private val fragment: VoiceFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val binding = fragment.binding ?: return
        binding.swipeHintDim.visibility = View.GONE
        binding.lottieSwipeHint.visibility = View.GONE
    }
}
