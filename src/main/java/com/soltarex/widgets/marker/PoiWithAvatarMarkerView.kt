/*
 * A map marker view that shows a point's name and the avatar of its first post's creator. The init
 * block inflates the layout at construction, so setMarkerData and bindAvatar can be called in
 * either order. bindAvatar posts the caller's callback to the main thread once the load hands
 * back.
 */
package com.soltarex.widgets.marker

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.soltarex.base.widgets.databinding.ViewPoiWithAvatarMarkerBinding
import com.soltarex.entitys.PoiOnMap
import image.glide.GlideImageLoader
import uiutil.ViewUtils

class PoiWithAvatarMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        ViewPoiWithAvatarMarkerBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        // Inflate the layout right away
        binding
    }

    /**
     * With no posts, the avatar is hidden and runCallback is never called, so a caller waiting on
     * it gets no signal.
     */
    fun bindAvatar(map: PoiOnMap, runCallback: () -> Unit) {
        if (map.posts.isEmpty()) {
            ViewUtils.hideView(binding.avatar, false, 300L, 3)
            return
        }
        GlideImageLoader.load(binding.avatar, map.posts.first().creator.avatar, null, 0, 0, true, 0, 0f, 0, 0f, null, {
            Handler(Looper.getMainLooper()).post { runCallback() }
        }, 1006)
    }

    fun setMarkerData(map: PoiOnMap) {
        binding.poiName.text = map.name
    }

    companion object {
        /** Runs a marker's image callback (the posted step of bindAvatar), as the map's marker layers hand it on. */
        @JvmStatic
        fun runCallback(action: () -> Unit) {
            // Runs the action on the calling thread with no posting.
            action()
        }
    }
}
