/*
 * Displays an error state made of an icon, a message and an action button, inflated into this
 * frame. Host code fills it through the setters and assigns onRetryListener. Each button tap
 * invokes the listener set at that moment, and does nothing while it is null.
 */
package com.soltarex.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedLayoutErrorBinding

class StateErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated without attaching to this view, so the addView call in init is the one place the
     * layout joins the hierarchy.
     */
    private val binding: FeedLayoutErrorBinding = FeedLayoutErrorBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.feed_layout_error, this, false)
    )

    /**
     * 重试按钮回调
     */
    var onRetryListener: (() -> Unit)? = null

    init {
        addView(binding.rootView)

        binding.actionButton.setOnClickListener {
            onRetryListener?.invoke()
        }
    }

    /**
     *  设置错误图标
     *
     *  @param resId 图标资源 ID
     */
    fun setIcon(@DrawableRes resId: Int) {
        binding.iconImage.setImageResource(resId)
    }

    /**
     *  设置错误信息
     *
     *  @param errorMessage 错误信息
     */
    fun setErrorMessage(errorMessage: String) {
        binding.messageText.text = errorMessage
    }

    fun setErrorTextColor(color: Int) {
        binding.messageText.setTextColor(color)
    }


}
