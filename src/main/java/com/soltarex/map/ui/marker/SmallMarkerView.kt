/*
 * A small map marker that inflates its layout when it is built and shows only the icon of the
 * post's category, as looked up in CategoryCache.
 */
package com.soltarex.map.ui.marker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.soltarex.entitys.PostModel
import com.soltarex.map.databinding.ViewSmallMarkerBinding
import settings.CategoryCache
import views.ViewExt

class SmallMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Attached to this FrameLayout on inflation; the init block forces it so the children exist
     * before any bind call.
     */
    private val binding by lazy { ViewSmallMarkerBinding.inflate(LayoutInflater.from(context), this, true) }

    init {
        // Inflate the layout as soon as the view is created
        binding
    }

    /**
     * If the category is missing from CategoryCache, a null icon URL is passed to the loader.
     */
    fun bindCategoryIcon(data: PostModel, loadListener: () -> Unit) {
        ViewExt.loadImage(binding.markerImage, CategoryCache.findCategory(data.category)?.icon, onLoadFailure = {
            // Notify on the UI thread
            post { loadListener() }
        })
    }

}
