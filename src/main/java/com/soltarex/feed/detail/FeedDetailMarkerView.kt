package com.soltarex.feed.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltarex.feed.databinding.ViewFeedDetailMarkerBinding
import image.glide.GlideImageLoader

/**
 * 自定义的markerView
 * **/
class FeedDetailMarkerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflated with this view as parent, so the marker layout attaches only when the binding is
     * first touched.
     */
    private val binding by lazy { ViewFeedDetailMarkerBinding.inflate(LayoutInflater.from(context),this)}

    fun setMarkerData(data: String?) {
        // The URL is drawn cropped to a circle.
        // A round image with every other option at its default (the mask names them).
        GlideImageLoader.load(binding.markerImage, data, null, 0, 0, true, 0, 0f, 0, 0f, null, null, 2 or 4 or 8 or 32 or 64 or 128 or 256 or 512 or 1024)
    }
}
