/*
 * A marker view that inflates its layout as soon as it is built and loads the post creator's
 * avatar, with zoom enabled, through ViewExt.loadImage.
 */
package com.soltarex.map.ui.marker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.soltarex.entitys.PostModel
import com.soltarex.map.databinding.ViewAvatarMarkerBinding
import views.ViewExt

class AvatarMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent and attached at once, so the binding's children sit
     * directly inside this FrameLayout.
     */
    private val binding by lazy { ViewAvatarMarkerBinding.inflate(LayoutInflater.from(context), this, true) }

    init {
        // Inflate the layout as soon as the view is created
        binding
    }

    /**
     * The caller's failure callback is wrapped in post, so it runs on the UI thread and not on
     * whatever thread the loader reports from.
     */
    fun bindAvatar(data: PostModel, failure: () -> Unit) {
        ViewExt.loadImage(
            iv = binding.avatarImage,
            avatarUrl = data.creator.avatar,
            // Notify on the UI thread
            onLoadFailure = { post { failure() } },
            openImageZoom = true
        )
    }


}
