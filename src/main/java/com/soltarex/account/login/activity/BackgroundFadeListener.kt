/*
 * When the animation it listens to ends, installs the drawable as the layout's background and
 * fades it in from transparent to opaque over 400 ms, using the activity's interpolator.
 */
package com.soltarex.account.login.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable

import androidx.constraintlayout.widget.ConstraintLayout

class BackgroundFadeListener(
    private val drawable: Drawable,
    private val layout: ConstraintLayout,
    private val activity: CampusOnBoardingActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Alpha is zeroed before the drawable becomes the background, so it never shows at full
        // opacity before the fade begins.
        drawable.alpha = 0
        layout.background = drawable
        ValueAnimator.ofInt(0, 255).apply {
            duration = 400L
            interpolator = activity.interpolator
            addUpdateListener { drawable.alpha = it.animatedValue as Int }
            start()
        }
    }
}
