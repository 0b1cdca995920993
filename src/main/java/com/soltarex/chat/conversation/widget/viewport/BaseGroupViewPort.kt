/*
 * Base for dismissible group cards. Subclasses override the empty open setters and tracking hooks
 * they need, while this class handles touch input and the exit animation. onTouchEvent turns an
 * upward swipe longer than a quarter of the height into slideOutAndDismiss, and a near-still tap
 * into rootViewClickListener. isAnimating keeps the slide-out from starting twice.
 */
package com.soltarex.chat.conversation.widget.viewport

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import app.log.AppLogger
import app.lottie.bridge.TaskRunner
import kotlin.math.abs

abstract class BaseGroupViewPort @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var currentGroupId: String = ""
    var deeplink: String = ""
    var rootViewClickListener: (() -> Unit)? = null
    var isAnimating = false
    private var firstX = 0f
    private var firstY = 0f
    /**
     * Removed from this view's queue when the slide-out ends and on detach, so a runnable posted
     * through the view does not fire after the card is gone.
     */
    var postRunnable: Runnable? = null

    private var mPostTask: TaskRunner? = null

    fun slideOutAndDismiss() {
        if (isAnimating) return
        isAnimating = true

        val location = IntArray(2)
        getLocationOnScreen(location)

        val  screenTop = location[1]

        // Moves the card up by its screen top plus its height, so its bottom ends at the top of
        // the screen: a card at y = 200 px with height 300 px gets −500.
        val  targetY = -(screenTop + this.height).toFloat()

        this.animate()
            .translationY(targetY)
            .setDuration(180)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                isAnimating = false
                removeCallbacks(postRunnable)
                visibility = View.GONE
                // Resetting the translation after hiding lets the card reappear in place the next
                // time it is made visible.
                translationY = 0f
            }
            .start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(postRunnable)
        mPostTask?.let {
            removeCallbacks(it)
        }
        mPostTask = null
    }

    open fun setBgUrl(bgUrl: String) {}

    open fun setTitle(title: String) {}

    open fun setContent(content: String) {}

    open fun setAvatars(avatarUrls: List<String>) {}

    open fun setAvatarDecoration(decorationUrl: String) {}

    open fun trackImpression() {}

    open fun trackClick() {}


    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Handling DOWN and returning true is what lets the later UP reach this view.
            MotionEvent.ACTION_DOWN -> {
                firstX = event.x
                firstY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = abs(event.x - firstX)
                // Positive when the finger moved up. With height 200 the threshold is 50, so an
                // upward swipe of 60 px dismisses. A move under 10 px on both axes counts as a
                // tap, and a tap is ignored while currentGroupId is empty.
                val dy = firstY - event.y
                if (dy > height / 4f) {
                    slideOutAndDismiss()
                    AppLogger.debug("GroupViewPort","上滑距离超过阈值${height / 4}，触发退场")
                } else if (abs(dy) < 10f && dx < 10f && currentGroupId.isNotEmpty()) {
                    rootViewClickListener?.invoke()
                    AppLogger.info("GroupViewPort","点击")
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // consumed without further handling
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }
}
