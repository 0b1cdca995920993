/*
 * A toast-style view showing an icon and a message for a success, loading or failed state. show
 * sets the text and icon, and only for loading starts an endless spin. Every state change and
 * every detach first stops any spin and resets the rotation, so at most one animator runs. fadeIn
 * and dismiss animate the whole view's alpha, and dismiss ends with the view GONE.
 */
package com.soltarex.post.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.soltarex.post.R

class CustomPostToastView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * 自定义土司的状态
     */
    enum class ToastState {
        SUCCESS,  // 成功
        LOADING,  // 加载中
        FAILED
    }

    private val iconView: ImageView?
    public val messageView: TextView?

    private var state: ToastState = ToastState.SUCCESS
    /**
     * The running loading animator, or null when none is running.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        // 加载布局
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.post_custom_toast_layout, this, true)
        this.iconView = view.findViewById<ImageView?>(R.id.iv_toast_icon)
        this.messageView = view.findViewById<TextView?>(R.id.tv_toast_message)
    }


    /**
     * 显示土司
     *
     * @param state 土司状态
     */
    fun show(state: ToastState, message: String?) {
        this.state = state
        messageView!!.text = message

        when (state) {
            ToastState.SUCCESS -> {
                iconView!!.setImageResource(R.drawable.post_success_toast_icon)
                iconView.setVisibility(VISIBLE)
                // 停止任何加载动画
                stopAnimation()
            }

            ToastState.LOADING -> {
                iconView!!.setImageResource(R.drawable.post_loading_progress_toast_icon)
                iconView.setVisibility(VISIBLE)
                // Stopping first keeps repeated loading calls from stacking animators and restarts
                // the spin from 0.
                this.stopAnimation()
                // 开始加载动画
                val rotateAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(iconView, "rotation", 0f, 360f)
                rotateAnimator.setDuration(500)
                // One full turn every 500 ms, repeated until stopAnimation cancels it.
                rotateAnimator.repeatCount = ValueAnimator.INFINITE
                animatorSet = AnimatorSet()
                animatorSet!!.play(rotateAnimator)
                animatorSet!!.start()
            }

            ToastState.FAILED -> {
                iconView!!.setImageResource(R.drawable.post_failed_toast_icon)
                iconView.setVisibility(VISIBLE)
                stopAnimation()
            }
        }
    }


    /**
     * 停止动画
     */
    private fun stopAnimation() {
        if (animatorSet != null) {
            animatorSet!!.cancel()
            animatorSet = null
        }
        // The rotation is reset even when no animator exists, so the next state's icon shows
        // unrotated.
        iconView!!.setRotation(0f)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Otherwise the infinite animator would keep running after the view leaves the window.
        stopAnimation()
    }

    /**
     * 设置消息文本
     *
     * @param message 消息文本
     */
    fun setMessage(message: String?) {
        // Changes only the text; the state and icon stay as show set them.
        messageView!!.text = message
    }

    /**
     * 淡入动画
     */
    fun fadeIn() {
        this.setVisibility(VISIBLE)
        // Alpha drops to 0 first, so the fade starts from transparent even if the view is already
        // visible.
        this.setAlpha(0f)
        this.animate().alpha(1f)
            .setDuration(300)
            .start()
    }

    /**
     * 淡出动画
     */
    fun dismiss() {
        // The spin stops at once, but GONE is set only when the 300 ms fade ends normally. A
        // fadeIn started meanwhile cancels this animation, so the end action does not run.
        this.stopAnimation()

        this.animate().alpha(0f)
            .setDuration(300)
            .withEndAction { this.setVisibility(GONE) }
            .start()
    }

    /**
     * 获取当前状态
     *
     * @return 当前状态
     */
    fun getCurrentState(): ToastState {
        return state
    }

    companion object {
        /**
         * 默认土司类型
         */
        const val DEFAULT_TOAST_TYPE: Int = 0
    }
}
