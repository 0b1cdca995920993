/*
 * Footer view that inflates its load-more layout into itself. showNoMoreState hides the loading
 * and error parts, shows the no-more part and sends clicks on switchSchool to the given action.
 */
package com.soltarex.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedLayoutItemLoadMoreBinding

class LoadMoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: FeedLayoutItemLoadMoreBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, then added once, so the binding's root is the only child.
        binding = FeedLayoutItemLoadMoreBinding.bind(inflater.inflate(R.layout.feed_layout_item_load_more, this, false))
        addView(binding.root)
    }

    fun showNoMoreState(clickAction: () -> Unit) {
        binding.loadMoreView.visibility = View.GONE
        binding.layoutNoMore.visibility = View.VISIBLE
        binding.layoutLoadError.visibility = View.GONE
        // Each call replaces the previous click action.
        binding.switchSchool.setOnClickListener { clickAction() }
    }
}
