/*
 * A larger map marker showing a post's creator avatar, category icon and name, creation time, text
 * and first image. bindMarker starts the image loads, and setMarkerData fills the text and
 * switches parts on or off. When there are both text and an image, setMarkerData measures how the
 * text wraps to decide how the image is constrained. There is no init block, so the layout
 * inflates on the first use of binding in either method.
 */
package com.soltarex.map.ui.marker

import android.content.Context
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.imagepipeline.cache.m
import com.soltarex.entitys.PostModel
import com.soltarex.map.databinding.ViewBigMarkerBinding
import formats.TimeFormatter
import settings.CategoryCache
import unnamed.Dimensions
import views.ViewExt

class BigMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Lazy: the first access in bindMarker or setMarkerData inflates the layout and attaches it to
     * this view.
     */
    private val binding by lazy { ViewBigMarkerBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * One posted listener is shared by the avatar, the category icon and, if present, the post
     * image load failures, so it can fire more than once per bind.
     */
    fun bindMarker(data: PostModel, loadListener: () -> Unit) {
        // Notify on the UI thread
        val onImageLoaded: () -> Unit = { post { loadListener() } }
        ViewExt.loadImage(binding.avatarImage, data.creator.avatar, openImageZoom = true, onLoadFailure = {
            onImageLoaded()
        })
        // If the category is not in CategoryCache, the icon URL passed is null.
        ViewExt.loadImage(binding.categoryIcon, CategoryCache.findCategory(data.category)?.icon, onLoadFailure = {
            onImageLoaded()
        })
        // The post image is only loaded when the post has at least one image, and only the first
        // one is used.
        if (data.images.isNotEmpty()) {
            val cornerRadius = Dimensions.toPixels(1, 6).toInt()
            val image = data.images.first().url
            ViewExt.loadImage(binding.postImage, image, cornerRadius = cornerRadius, onLoadFailure = {
                onImageLoaded()
            })
        }
    }

    fun setMarkerData(data: PostModel) {
        // An unknown category sets the text to null, which leaves the label empty.
        binding.categoryName.text = CategoryCache.findCategory(data.category)?.name
        binding.timeWithContent.text = TimeFormatter.format(data.createdTime)
        binding.timeWithoutContent.text = TimeFormatter.format(data.createdTime)


        // Both time labels hold the same formatted time, and they are switched in opposite
        // directions by whether context is empty.
        ViewExt.setVisible(binding.timeWithContent, data.context.isNotEmpty())
        if (data.context.isNotEmpty()) {
            ViewExt.hide(binding.timeWithoutContent, false, 300L)
        } else {
            ViewExt.show(binding.timeWithoutContent, false, 300L)
        }
        if (data.images.isEmpty()) {
            ViewExt.hide(binding.postImage, false, 300L)
        } else {
            ViewExt.show(binding.postImage, false, 300L)
        }

        m.O(binding.contentText, data.context.isNotEmpty()) {
            it.text = data.context
        }
        // The text is allowed 184 units wide without an image and 156 with one, converted through
        // Dimensions.toPixels and truncated by toInt.
        binding.contentText.maxWidth = if (data.images.isEmpty()) Dimensions.toPixels(1, 184).toInt() else Dimensions.toPixels(1, 156)
            .toInt()
        if (data.images.isNotEmpty() && data.context.isNotEmpty()) {
            // Lays the text out with the view's own paint at maxWidth to count the wrapped lines.
            // For example, a caption that wraps to 2 lines takes the branch below, and a 1-line
            // caption does not.
            val layoutForLines =
                StaticLayout.Builder.obtain(data.context, 0, data.context.length, binding.contentText.paint, binding.contentText.maxWidth).build()
            // Multi-line text: detach the image from the top and keep it at the bottom
            if (layoutForLines.lineCount > 1) {
                val layoutParams = binding.postImage.layoutParams as ConstraintLayout.LayoutParams
                // Clearing the top constraint leaves the image held only by its remaining
                // constraints, with a small bottom margin.
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                layoutParams.bottomMargin = Dimensions.toPixels(1, 2).toInt()
                // Reassigning layoutParams makes the view request a new layout, so the changed
                // constraint and margin take effect.
                binding.postImage.layoutParams = layoutParams
            }
        }

    }


}
