/*
 * Empty-state view that inflates its layout into itself and lets callers set the image resource
 * and a listener for the action button.
 */
package com.soltarex.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedLayoutEmptyBinding

class StateEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: FeedLayoutEmptyBinding

    private var switchListener: (() -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = FeedLayoutEmptyBinding.bind(inflater.inflate(R.layout.feed_layout_empty, this, false))
        addView(binding.rootView)
        // The listener is read at click time, so setSwitchListener works after construction;
        // before it is called, clicks do nothing.
        binding.actionButton.setOnClickListener { switchListener?.invoke() }
    }

    fun setIcon(icon: Int) {
        binding.emptyImage.setImageResource(icon)
    }

    fun setSwitchListener(onSwitchListener: () -> Unit) {
        switchListener = onSwitchListener
    }
}
