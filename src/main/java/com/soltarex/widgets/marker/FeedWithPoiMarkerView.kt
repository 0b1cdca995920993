/*
 * A map marker view that summarises a point of interest through its name and the first of its
 * posts. setMarkerData fills in the text and sets visibility and layout at once. bindCover loads
 * the post's images and posts the caller's callback to the main thread from each load. When the
 * point has no posts, setMarkerData hides the content and bindCover posts the callback once at
 * once without loading anything. Both methods read only map.posts.first().
 */
package com.soltarex.widgets.marker

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.campus.CampusConfigUtils
import com.soltarex.base.widgets.databinding.ViewFeedWithPoiMarkerBinding
import com.soltarex.entitys.PoiOnMap
import ext.setGone
import ext.setVisibleWithCallback
import image.glide.GlideImageLoader
import time.format.RelativeTimeFormatter
import uiutil.ViewUtils

class FeedWithPoiMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this view on first access, which is the first call to either method.
     */
    private val binding by lazy {
        ViewFeedWithPoiMarkerBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * With posts, the wrapper goes to two loads, or three when the first post has images.
     */
    fun bindCover(map: PoiOnMap, runCallback: () -> Unit) {
        // Runs the callback on the main thread once an image has been loaded
        val tm: () -> Unit = { Handler(Looper.getMainLooper()).post { runCallback() } }
        if (map.posts.isEmpty()) {
            // Even with nothing to load, the callback is still posted once.
            tm.invoke()
            return
        }

        val post = map.posts.first()

        GlideImageLoader.load(
            binding.makerAvatar, "${post.creator.avatar}?imageView2/2/format/jpg/w/100", null, 0, 0,
            true, 0, 0f, 0, 0f, null, { tm() }, 1006
        )

        // The safe call passes null as the image source when no category matches post.category.
        GlideImageLoader.load(
            binding.markerTypeIcon, CampusConfigUtils.getCategoryById(post.category)?.icon, null, 0, 0,
            false, 0, 0f, 0, 0f, null, { tm() }, 1022
        )

        if (post.images.isNotEmpty()) {
            // The corner value is 6 dp cut to whole pixels, while 0.5 dp stays a float, for
            // example 1.5 px at density 3, and both are passed with a translucent black colour.
            GlideImageLoader.load(
                binding.markerSingleImage, "${post.images.first().url}&imageView2/2/format/jpg/w/200", null, 0, 0,
                false, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics),
                Color.parseColor("#14000000"), 0f, null, { tm() }, 798
            )
        }
    }

    fun setMarkerData(map: PoiOnMap) {
        binding.poiName.text = map.name
        if (map.posts.isEmpty()) {
            // INVISIBLE keeps the content container's space in the layout, while the avatar
            // container and the arrow are removed with GONE.
            binding.markerContentContainer.visibility = View.INVISIBLE
            binding.makerAvatarContainer.setGone()
            binding.markerArrow.setGone()
            return
        }
        val post = map.posts.first()

        binding.makerTypeName.text = CampusConfigUtils.getCategoryById(post.category)?.name
        // Edited posts show their update time and others show their creation time.
        val time = RelativeTimeFormatter.formatRelativeTime(
            if (post.isEdited) {
                post.updatedTime
            } else {
                post.createdTime
            }
        )
        // Both time views get the same text. With post text, markerTime1 is shown and markerTime2
        // is hidden. Without it, markerTime2 fades in over 300 ms instead.
        binding.markerTime1.text = time
        binding.markerTime2.text = time
        ViewUtils.setViewVisible(binding.markerTime1, post.context.isNotEmpty())
        if (post.context.isNotEmpty()) {
            ViewUtils.hideView(binding.markerTime2, false, 300L, 0)
        } else {
            ViewUtils.fadeInView(binding.markerTime2, false, 300L)
        }
        binding.markerText.setVisibleWithCallback(post.context.isNotEmpty()) {
            binding.markerText.text = post.context
        }
        binding.poiHot.setVisibleWithCallback(map.hotDesc.isNotEmpty()) {
            binding.poiHot.text = map.hotDesc
        }
        // This must run before the StaticLayout below, which measures against maxWidth. For
        // example, at density 2 the width is 368 px without images or 312 px with them.
        binding.markerText.maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (if (post.images.isEmpty()) 184 else 156).toFloat(), Resources.getSystem().displayMetrics).toInt()

        ViewUtils.setViewVisible(binding.markerSingleImage, post.images.isNotEmpty())
        if (post.images.isNotEmpty() && post.context.isNotEmpty()) {
            val it = post.context
            val textView = binding.markerText
            // Lays out the post text off-screen with the view's own paint and width to count
            // wrapped lines before the TextView has measured.
            val staticLayout = StaticLayout.Builder.obtain(
                it, 0, it.length, textView.paint, textView.maxWidth
            ).build()
            // Content spans several lines: detach the thumbnail from the top and keep a small bottom margin
            if (staticLayout.lineCount > 1) {
                val view = binding.markerSingleImage
                val layoutParams = view.layoutParams as LayoutParams
                // -1 clears the top constraint, and reassigning layoutParams below makes the view
                // request a new layout.
                layoutParams.topToTop = -1
                layoutParams.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
                view.layoutParams = layoutParams
            }
        }
    }

}
