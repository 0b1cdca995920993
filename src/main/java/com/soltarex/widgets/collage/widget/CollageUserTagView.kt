package com.soltarex.widgets.collage.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** The writer's avatar and name under a collage card; hidden until bound. */
class CollageUserTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val avatarView = ImageView(context)
    val nameView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (16 * density).toInt()
        addView(avatarView, LayoutParams(size, size).apply { marginEnd = (4 * density).toInt() })
        nameView.textSize = 11f
        nameView.setTextColor(Color.parseColor("#666666"))
        nameView.maxLines = 1
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
    }

    fun bind(avatarUrl: String?, userName: String?) {
        nameView.text = userName.orEmpty()
        if (avatarUrl.isNullOrBlank()) {
            Glide.with(avatarView).clear(avatarView)
            avatarView.setImageDrawable(null)
        } else {
            Glide.with(avatarView).load(avatarUrl).transform(CircleCrop()).into(avatarView)
        }
        visibility = if (userName.isNullOrEmpty() && avatarUrl.isNullOrBlank()) GONE else VISIBLE
    }

    fun clear() {
        nameView.text = ""
        Glide.with(avatarView).clear(avatarView)
        avatarView.setImageDrawable(null)
        visibility = GONE
    }
}
