/*
 * A map marker view that shows a cover image, a title and up to three thumbnails. bindContent sets
 * the title, loads the cover and reveals one avatar view per thumbnail. bindImages loads the cover
 * and the thumbnails into those same views and hands every load the same wrapper that posts the
 * caller's callback to the main thread. The binding is inflated on first use, so either method may
 * be called first.
 */
package com.soltarex.widgets.marker

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.content.res.Resources
import android.util.TypedValue
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltarex.base.widgets.databinding.ViewFeedDetailWithPoiMarkerBinding
import ext.setVisible
import image.glide.GlideImageLoader

class FeedDetailWithPoiMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout to this view the first time either
     * bind method reads binding.
     */
    private val binding by lazy {
        ViewFeedDetailWithPoiMarkerBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Loads only the cover image here; the thumbnail URLs are not loaded, and their count only
     * decides which avatar views become visible.
     */
    fun bindContent(cover: String, markerTitle: String, thumbnails: ArrayList<String>) {
        binding.poiTitle.text = markerTitle
        GlideImageLoader.load(binding.markerIcon, cover, null, 0, 0, true, 0, 0f, 0, 0f, null, null, 2030)

        // Each check reveals one more view, so two thumbnails show ivAvatar1 and ivAvatar2 and any
        // entries past the third are ignored; no view is hidden here.
        if (thumbnails.isNotEmpty()) {
            binding.ivAvatar1.setVisible()
        }
        if (thumbnails.size > 1) {
            binding.ivAvatar2.setVisible()
        }
        if (thumbnails.size > 2) {
            binding.ivAvatar3.setVisible()
        }
    }

    fun bindImages(cover: String, thumbnails: ArrayList<String>, runCallback: () -> Unit) {
        // Runs the callback on the main thread once an image has been loaded
        val btnAction: () -> Unit = { Handler(Looper.getMainLooper()).post { runCallback() } }

        // Every load receives the same posting wrapper, so runCallback can run once per image
        // issued, up to four times for a cover plus three thumbnails.
        GlideImageLoader.load(binding.markerIcon, cover, null, 0, 0, true, 0, 0f, 0, 0f, null, { btnAction() }, 1006)

        if (thumbnails.isNotEmpty()) {
            // The float is 2 dp converted with the system display metrics, for example 6 px at
            // density 3, and it is passed with white as the colour.
            GlideImageLoader.load(
                binding.ivAvatar1, thumbnails.first(), null, 0, 0,
                true, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics),
                Color.parseColor("#ffffff"), 0f, null, { btnAction() }, 814
            )
        }

        if (thumbnails.size > 1) {
            GlideImageLoader.load(
                binding.ivAvatar2, thumbnails[1], null, 0, 0,
                true, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics),
                Color.parseColor("#ffffff"), 0f, null, { btnAction() }, 814
            )

        }

        if (thumbnails.size > 2) {
            GlideImageLoader.load(
                binding.ivAvatar3, thumbnails[2], null, 0, 0,
                true, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics),
                Color.parseColor("#ffffff"), 0f, null, { btnAction() }, 814
            )

        }
    }
}
