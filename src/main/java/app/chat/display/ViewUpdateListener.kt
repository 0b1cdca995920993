package app.chat.display

import android.animation.ValueAnimator
import android.view.View
import android.view.Window
import app.upload.SdkHelper
import com.soltarex.chat.utils.IMSwipeMenuLayout

// mode 0 scrolls a swipe menu, mode 1 updates a view, any other mode animates the status bar colour
class ViewUpdateListener(private val target: Any, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The animated value must be an Int in every mode, because each branch casts it to Int. A
     * float animator would throw ClassCastException here.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> (target as IMSwipeMenuLayout).scrollTo(valueAnimator.getAnimatedValue() as Int, 0)
            1 -> SdkHelper.setMarginEnd(valueAnimator.getAnimatedValue() as Int, target as View)
            else -> (target as Window).setStatusBarColor(valueAnimator.getAnimatedValue() as Int)
        }
    }
}
