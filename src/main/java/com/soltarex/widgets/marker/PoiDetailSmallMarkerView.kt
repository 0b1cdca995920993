/*
 * A small map marker view that shows only a title string; setMarkerData writes it into the
 * inflated layout's text view.
 */
package com.soltarex.widgets.marker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltarex.base.widgets.databinding.ViewPoiDetailSmallMarkerBinding

class PoiDetailSmallMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated into this view on the first setMarkerData call.
     */
    private val binding by lazy {
        ViewPoiDetailSmallMarkerBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setMarkerData(markerTitle: String) {
        binding.poiDetailSmallText.text = markerTitle
    }
}
