/*
 * Hosts an inflated cutout-item layout inside this FrameLayout, checks that its image child exists
 * before building the binding, and offers a helper that resizes that image into a square.
 */
package com.soltarex.map.ui.marker.postcontent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.soltarex.map.R
import com.soltarex.map.databinding.MapViewPostContentCutoutItemBinding

class PostContentCutoutItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: MapViewPostContentCutoutItemBinding

    init {
        // Inflating against this with attachToRoot false gives the root layout params from this
        // FrameLayout, while the addView below does the actual attaching.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.map_view_post_content_cutout_item, this, false)

        addView(view)

        val cutoutId = R.id.iv_cutout
        val cutoutImage = ViewBindings.findChildViewById<ImageView>(view, cutoutId)
        if (cutoutImage == null) {
            val resourceName = view.resources.getResourceName(cutoutId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast needs the layout's root element to be a FrameLayout; any other root throws
        // ClassCastException.
        binding = MapViewPostContentCutoutItemBinding(view as FrameLayout, cutoutImage)
    }

    /**
     * The same value goes to width and height, so 48 yields a 48 by 48 image; reassigning
     * layoutParams requests a new layout.
     */
    fun setCutoutSize(sizePx: Int) {
        binding.cutoutImage.layoutParams = binding.cutoutImage.layoutParams.apply {
            width = sizePx
            height = sizePx
        }
    }
}
