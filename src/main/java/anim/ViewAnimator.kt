package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * The login and onboarding screens' entrance and exit animations: a fade, and a vertical move
 * (by translation or to an absolute y) that can run a callback once it ends.
 */
object ViewAnimator {

    @JvmStatic
    fun animateAlpha(binding: View, duration: Long, alpha: Float, alpha2: Float) {
        binding.alpha = alpha
        binding.animate().alpha(alpha2).setDuration(duration).start()
    }

    @JvmStatic
    @JvmOverloads
    fun animateTranslationY(binding: View, duration: Long, offsetY1: Float, offsetY2: Float, onEnd: Function0<*>? = null) {
        binding.translationY = offsetY1
        binding.animate().translationY(offsetY2).setDuration(duration).setListener(endListener(onEnd)).start()
    }

    /** Moves the view from y [from] to y [to] in 320 ms, the screens' entrance time. */
    @JvmStatic
    fun animateY(view: View, from: Float, to: Float, onEnd: Function0<*>?) {
        view.y = from
        view.animate().y(to).setDuration(320L).setListener(endListener(onEnd)).start()
    }

    private fun endListener(onEnd: Function0<*>?): Animator.AnimatorListener? =
        if (onEnd == null) null else object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd.invoke()
            }
        }
}
