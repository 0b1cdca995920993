/*
 * A shared map from each view to its running fade keeps at most one fade per view and lets clear
 * reach every one.
 */
package helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/** Fades views out, then hides them; clear() cancels the fades still running. */
object ViewFadeHelper {
    private val running = LinkedHashMap<View, ObjectAnimator>()

    fun fadeOut(duration: Long, view: View, onEnd: () -> Unit) {
        // Cancelling the old fade still runs its end listener, which hides the view, restores
        // alpha and calls that fade's onEnd.
        running.remove(view)?.cancel()
        val animator = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0f).setDuration(duration)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                running.remove(view)
                view.visibility = View.GONE
                view.alpha = 1f
                onEnd()
            }
        })
        running[view] = animator
        animator.start()
    }

    fun clear() {
        // The map is copied before cancelling because each cancel runs an end listener that
        // removes from this same map.
        val animators = running.values.toList()
        running.clear()
        animators.forEach { it.cancel() }
    }
}
