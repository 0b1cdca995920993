package com.soltarex.feed.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltarex.feed.databinding.ViewFeedDetailMarkerBinding
import image.glide.loadGlide

/**
 * 自定义的markerView
 * **/
class FeedDetailMarkerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent, so the marker layout attaches only when the binding is
     * first touched.
     */
    private val binding by lazy { ViewFeedDetailMarkerBinding.inflate(LayoutInflater.from(context),this)}

    fun setMarkerData(data: String?) {
        // The URL is drawn cropped to a circle.
        binding.markerImage.loadGlide(url = data, isCircle = true)
    }
}
