package com.soltarex.widgets.marker

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.soltarex.base.widgets.databinding.ViewPoiWithAvatarMarkerBinding
import com.soltarex.entitys.PoiOnMap
import image.loadImage
import viewanim.fadeOut

class PoiWithAvatarMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        ViewPoiWithAvatarMarkerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        // Inflate the layout right away
        binding
    }

    /**
     * With no posts the avatar fades out and runCallback is never called. Otherwise it is posted
     * to the main thread once the avatar loads.
     */
    fun bindAvatar(map: PoiOnMap, runCallback: () -> Unit) {
        if (map.posts.isEmpty()) {
            binding.ivAvatar.fadeOut()
            return
        }
        binding.ivAvatar.loadImage(map.posts.first().creator.avatar, circleCrop = true, drawableCallback = {
            Handler(Looper.getMainLooper()).post { runCallback() }
        })
    }

    /**
     * Only the name is bound here; the avatar comes from bindAvatar.
     */
    fun setMarkerData(map: PoiOnMap) {
        binding.tvPoiMaxHeat.text = map.name
    }
}
