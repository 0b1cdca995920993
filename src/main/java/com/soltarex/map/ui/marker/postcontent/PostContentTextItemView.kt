/*
 * Inflates the text-item layout into this LinearLayout, verifies both the inner LinearLayout and
 * its content TextView before building the binding, and lets callers set the inner layout's width
 * in pixels.
 */
package com.soltarex.map.ui.marker.postcontent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.soltarex.map.R
import com.soltarex.map.databinding.MapViewPostContentTextItemBinding

class PostContentTextItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: MapViewPostContentTextItemBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.map_view_post_content_text_item, this, false)

        addView(view)

        // Each required child is checked in turn; the id of the first missing one is reported
        var missingId = R.id.layout_inner
        val layoutInner = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
        // Stays null when layoutInner is absent, because tv_content is then never looked up.
        var contentView: TextView? = null
        if (layoutInner != null) {
            missingId = R.id.tv_content
            contentView = ViewBindings.findChildViewById(view, missingId)
        }
        // If layout_inner is missing, missingId still names it; if only tv_content is missing,
        // missingId has moved on to tv_content, so the message names whichever check failed first.
        if (layoutInner == null || contentView == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Although this host is a LinearLayout, the inflated root must be a FrameLayout or the
        // cast throws.
        binding = MapViewPostContentTextItemBinding(view as FrameLayout, layoutInner, contentView)
    }

    /**
     * Only the width changes; the inner layout keeps whatever height its layout params already
     * held.
     */
    fun setWidthPx(widthPx: Int) {
        binding.layoutInner.layoutParams = binding.layoutInner.layoutParams.apply {
            width = widthPx
        }
    }
}
