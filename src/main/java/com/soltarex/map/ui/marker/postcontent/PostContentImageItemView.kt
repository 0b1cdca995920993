/*
 * Wraps the inflated image-item layout in this FrameLayout, fails with NullPointerException when
 * iv_image is absent, and clips the image to its outline.
 */
package com.soltarex.map.ui.marker.postcontent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.soltarex.map.R
import com.soltarex.map.databinding.MapViewPostContentImageItemBinding

class PostContentImageItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: MapViewPostContentImageItemBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.map_view_post_content_image_item, this, false)

        addView(view)

        val imageId = R.id.iv_image
        // A missing iv_image throws during construction, with the resource name in the message so
        // the faulty layout can be identified.
        val image = ViewBindings.findChildViewById<ImageView>(view, imageId)
        if (image == null) {
            val resourceName = view.resources.getResourceName(imageId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = MapViewPostContentImageItemBinding(view as FrameLayout, image)
        // By default the outline comes from the background drawable, so a shaped background also
        // trims the drawn picture.
        binding.image.clipToOutline = true
    }
}
