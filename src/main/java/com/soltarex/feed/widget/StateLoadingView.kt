/*
 * Loading placeholder whose only content is the loading layout, which the inflate call attaches
 * straight to this FrameLayout; it has no behaviour of its own.
 */
package com.soltarex.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.soltarex.feed.databinding.FeedLayoutItemLoadingBinding

class StateLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        val inflater = LayoutInflater.from(context)
        FeedLayoutItemLoadingBinding.inflate(inflater, this, true)
    }
}
