/*
 * Fills a map marker from the first post of a PoiOnMap. The POI name and heat labels are hidden,
 * and the marker shows the category name, a relative time, the post text and an optional single
 * image. setMarkerData sets the text and layout, and loadMarkerImages then loads the avatar,
 * category icon and post image through GlideImageLoader. All image callbacks in that method share
 * one DelayedAction wrapping the caller's completion action. With no post, the content is hidden
 * and the action runs at once.
 */
package com.soltarex.map.ui.marker.feed

import android.content.Context
import android.graphics.Color
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ext.setGone
import ext.setVisibleWithCallback
import app.campus.CampusConfigUtils
import com.soltarex.base.widgets.databinding.ViewFeedWithPoiMarkerBinding
import com.soltarex.entitys.PoiOnMap
import image.glide.GlideImageLoader
import map.marker.DelayedAction
import map.marker.FeedMarkerDrawableCallback
import map.marker.PoiMarkerDrawableCallback
import time.format.RelativeTimeFormatter
import uiutil.ViewUtils
import android.content.res.Resources
import android.util.TypedValue

/**
 * 默认的无POI类型的Marker
 *
 */
class FeedWithoutPoiMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated into this view on first access; NONE mode takes no lock, so the binding must be
     * used from a single thread.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewFeedWithPoiMarkerBinding.inflate(LayoutInflater.from(context), this)
    }
    private val binding: ViewFeedWithPoiMarkerBinding get() = bindingLazy.value

    fun setMarkerData(data: PoiOnMap) {
        binding.poiName.setGone()
        binding.poiHot.setGone()
        val feed = data.posts.firstOrNull()
        // INVISIBLE keeps the content area's space in the layout, while the avatar and arrow are
        // removed from it.
        if (feed == null) {// 没有帖子
            binding.markerContentContainer.visibility = View.INVISIBLE
            binding.makerAvatarContainer.setGone()
            binding.markerArrow.setGone()
            return
        }
        binding.makerTypeName.text = CampusConfigUtils.getCategoryById(feed.category)?.name
        // Edited posts show their update time, others their creation time.
        val text = RelativeTimeFormatter.formatRelativeTime(if (feed.isEdited) feed.updatedTime else feed.createdTime)
        binding.markerTime1.text = text
        binding.markerTime2.text = text
        // markerTime1 shows only when the post has text; markerTime2 goes through hideView in that
        // case and fadeInView otherwise, so the two labels switch roles with the text.
        ViewUtils.setViewVisible(binding.markerTime1, feed.context.isNotEmpty())
        if (feed.context.isNotEmpty())
            ViewUtils.hideView(binding.markerTime2, false, 300, 0)
        else
            ViewUtils.fadeInView(binding.markerTime2, false, 300)
        binding.markerText.setVisibleWithCallback(feed.context.isNotEmpty()) { binding.markerText.text = feed.context }
        // Text may be 156dp wide beside an image and 184dp without one; at density 2.0 that is 312
        // or 368 px. It uses system display metrics, not the context's.
        val mt = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (if (feed.images.isEmpty()) 184 else 156).toFloat(), Resources.getSystem().displayMetrics).toInt()
        binding.markerText.maxWidth = mt
        ViewUtils.setViewVisible(binding.markerSingleImage, feed.images.isNotEmpty())
        if (feed.images.isNotEmpty() && feed.context.isNotEmpty()) {
            // Lays out the text with the view's own paint and max width to count its lines. When
            // it wraps beyond one line, the image loses its top constraint and gets a 2dp bottom
            // margin.
            val builder = StaticLayout.Builder.obtain(
                feed.context, 0, feed.context.length, binding.markerText.paint, binding.markerText.maxWidth
            )
            val staticLayout = builder.build()
            val lines = staticLayout.lineCount
            if (lines > 1) {
                val constraintLayout = binding.markerSingleImage
                val layoutParams = constraintLayout.layoutParams as LayoutParams
                layoutParams.topToTop = LayoutParams.UNSET
                layoutParams.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
                constraintLayout.layoutParams = layoutParams
            }
        }
    }

    fun loadMarkerImages(data: PoiOnMap, action: () -> Unit) {
        // One DelayedAction is handed to every image callback below. With no post, it is invoked
        // directly because no load will reach it.
        val delay = DelayedAction(0, action)
        val feed = data.posts.firstOrNull()
        if (feed == null) {
            delay.invoke()
            return
        }
        // 头像
        GlideImageLoader.load(
            binding.makerAvatar, feed.creator.avatar + "?imageView2/2/format/jpg/w/100", null, 0, 0,
            true, 0, 0f, 0, 0f, null, { PoiMarkerDrawableCallback(0, delay).invoke(it) }, 1006
        )
        // 类型icon
        GlideImageLoader.load(
            binding.markerTypeIcon, CampusConfigUtils.getCategoryById(feed.category)?.icon, null, 0, 0,
            false, 0, 0f, 0, 0f, null, { PoiMarkerDrawableCallback(0, delay).invoke(it) }, 1022
        )
        // 帖子图片
        if (feed.images.isNotEmpty()) {
            // Loaded only when the post has images, so text-only posts trigger just the avatar and
            // icon callbacks; this one uses FeedMarkerDrawableCallback.
            GlideImageLoader.load(
                binding.markerSingleImage, feed.images.first().url + "&imageView2/2/format/jpg/w/200", null, 0, 0,
                false, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics),
                Color.parseColor("#14000000"), 0f, null, { FeedMarkerDrawableCallback(0, delay).invoke(it) }, 798
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Runs the action at once on the caller's thread.
         */
        @JvmStatic
        fun setMarkerImage(action: () -> Unit) {
            action()
        }
    }
}
