package com.soltarex.widgets.marker

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltarex.base.widgets.databinding.ViewFeedDetailWithPoiMarkerBinding
import image.loadImage
import uiutil.visibleOrGone
import unnamed.dp

class FeedDetailWithPoiMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view on first access to binding. With no init block, the view
     * has no children until a bind method runs.
     */
    private val binding by lazy {
        ViewFeedDetailWithPoiMarkerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Shows one thumbnail view per entry, at most three. Entries past the third are ignored, and
     * no thumbnail image is loaded here.
     */
    fun bindContent(cover: String, markerTitle: String, thumbnails: ArrayList<String>) {
        binding.tvMarkerTitle.text = markerTitle
        binding.ivMarkerUserBg.loadImage(cover, circleCrop = true)

        if (thumbnails.isNotEmpty()) {
            binding.ivMarkerThumbnail1.visibleOrGone()
        }
        if (thumbnails.size > 1) {
            binding.ivMarkerThumbnail2.visibleOrGone()
        }
        if (thumbnails.size > 2) {
            binding.ivMarkerThumbnail3.visibleOrGone()
        }
    }

    /**
     * runCallback is posted once per finished load, so it may run up to four times: once for the
     * cover and once for each of up to three thumbnails.
     */
    fun bindImages(cover: String, thumbnails: ArrayList<String>, runCallback: () -> Unit) {
        // Runs the callback on the main thread once an image has been loaded
        val btnAction: () -> Unit = { Handler(Looper.getMainLooper()).post { runCallback() } }

        binding.ivMarkerUserBg.loadImage(cover, circleCrop = true, drawableCallback = { btnAction() })

        if (thumbnails.isNotEmpty()) {
            binding.ivMarkerThumbnail1.loadImage(
                thumbnails.first(),
                circleCrop = true,
                strokeWidth = 2.dp.toFloat(),
                color = Color.parseColor("#ffffff"),
                drawableCallback = { btnAction() }
            )
        }

        if (thumbnails.size > 1) {
            binding.ivMarkerThumbnail2.loadImage(
                thumbnails[1],
                circleCrop = true,
                strokeWidth = 2.dp.toFloat(),
                color = Color.parseColor("#ffffff"),
                drawableCallback = { btnAction() }
            )

        }

        if (thumbnails.size > 2) {
            binding.ivMarkerThumbnail3.loadImage(
                thumbnails[2],
                circleCrop = true,
                strokeWidth = 2.dp.toFloat(),
                color = Color.parseColor("#ffffff"),
                drawableCallback = { btnAction() }
            )

        }
    }
}
