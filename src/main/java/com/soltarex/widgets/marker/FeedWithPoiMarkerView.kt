package com.soltarex.widgets.marker

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import appconfig.ConfigUtils
import com.soltarex.base.widgets.databinding.ViewFeedWithPoiMarkerBinding
import com.soltarex.entitys.PoiOnMap
import image.loadImage
import time.format.RelativeTimeFormatter
import uiutil.gone
import uiutil.invisible
import uiutil.visibleIf
import unnamed.dp
import viewanim.fadeIn
import viewanim.fadeOut
import viewanim.setVisibleOrGone

class FeedWithPoiMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        ViewFeedWithPoiMarkerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * With no posts nothing is loaded, so the callback is posted once right away. Otherwise it is
     * posted after each load: avatar, category icon and, if present, the thumbnail.
     */
    fun bindCover(map: PoiOnMap, runCallback: () -> Unit) {
        // Runs the callback on the main thread once an image has been loaded
        val tm: () -> Unit = { Handler(Looper.getMainLooper()).post { runCallback() } }
        if (map.posts.isEmpty()) {
            tm.invoke()
            return
        }

        val post = map.posts.first()

        binding.ivMarkerAvatar.loadImage(
            "${post.creator.avatar}?imageView2/2/format/jpg/w/100",
            circleCrop = true,
            drawableCallback = { tm() }
        )

        // The icon is null when getCategoryById finds no match for post.category.
        binding.ivMarkerFeedType.loadImage(
            ConfigUtils.getCategoryById(post.category)?.icon,
            drawableCallback = { tm() }
        )

        if (post.images.isNotEmpty()) {
            binding.ivMarkerSingleThumbnail.loadImage(
                "${post.images.first().url}&imageView2/2/format/jpg/w/200",
                radius = 6.dp.toInt(),
                strokeWidth = 0.5.dp.toFloat(),
                color = Color.parseColor("#14000000"),
                drawableCallback = { tm() }
            )
        }
    }

    fun setMarkerData(map: PoiOnMap) {
        binding.tvPoiName.text = map.name
        // With no posts, the content box is made invisible and keeps its space, while the avatar
        // container and arrow are gone. Only the POI name shows.
        if (map.posts.isEmpty()) {
            binding.clMarkerContainer.invisible()
            binding.ivMarkerAvatarContainer.gone()
            binding.ivArrow.gone()
            return
        }
        val post = map.posts.first()

        binding.tvPoiType.text = ConfigUtils.getCategoryById(post.category)?.name
        val time = RelativeTimeFormatter.formatRelativeTime(
            if (post.isEdited) {
                post.updatedTime
            } else {
                post.createdTime
            }
        )
        // Both time views get the same text. The single-image time fades in over 300 ms only when
        // the post has no text.
        binding.tvContentTime.text = time
        binding.tvSingleImageTime.text = time
        binding.tvContentTime.setVisibleOrGone(post.context.isNotEmpty())
        if (post.context.isNotEmpty()) {
            binding.tvSingleImageTime.fadeOut(false, 300L)
        } else {
            binding.tvSingleImageTime.fadeIn(false, 300L)
        }
        binding.tvFeedContent.visibleIf(post.context.isNotEmpty()) {
            binding.tvFeedContent.text = post.context
        }
        binding.tvPoiHot.visibleIf(map.hotDesc.isNotEmpty()) {
            text = map.hotDesc
        }
        // The text is 28dp narrower when a thumbnail sits beside it.
        binding.tvFeedContent.maxWidth = (if (post.images.isEmpty()) 184 else 156).dp.toInt()

        binding.ivMarkerSingleThumbnail.setVisibleOrGone(post.images.isNotEmpty())
        // Counts lines at the final max width before layout. With more than one line, the
        // thumbnail loses its top constraint, since -1 is ConstraintLayout's unset value.
        if (post.images.isNotEmpty() && post.context.isNotEmpty()) {
            val it = post.context
            val textView = binding.tvFeedContent
            val staticLayout = StaticLayout.Builder.obtain(
                it, 0, it.length, textView.paint, textView.maxWidth
            ).build()
            // Content spans several lines: detach the thumbnail from the top and keep a small bottom margin
            if (staticLayout.lineCount > 1) {
                val view = binding.ivMarkerSingleThumbnail
                val layoutParams = view.layoutParams as LayoutParams
                layoutParams.topToTop = -1
                layoutParams.bottomMargin = 2.dp.toInt()
                view.layoutParams = layoutParams
            }
        }
    }

}
