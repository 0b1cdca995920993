/*
 * Selection control used inside each grid cell. It inflates a layout holding an image and an index
 * label and exposes both, while MaterialSelectItemLayout decides which is shown and what it
 * displays.
 */
package com.soltarex.album.select.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.soltarex.album.R

class SelectableViewV2 : FrameLayout {
    /**
     * Null until a constructor has inflated the layout; callers use safe calls on it.
     */
    var imageView: ImageView? = null
    var selectedIndexView: TextView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.capa_selectable_view, this, true)
        imageView = findViewById(R.id.imageView)
        selectedIndexView = findViewById(R.id.selectedIndexView)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.capa_selectable_view, this, true)
        imageView = findViewById(R.id.imageView)
        selectedIndexView = findViewById(R.id.selectedIndexView)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr, 0) {
        LayoutInflater.from(getContext()).inflate(R.layout.capa_selectable_view, this, true)
        imageView = findViewById(R.id.imageView)
        selectedIndexView = findViewById(R.id.selectedIndexView)
    }

    /**
     * Fades the control to half opacity while disabled and restores full opacity when enabled,
     * applied during the draw pass.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        alpha = if (isEnabled) 1f else 0.5f
    }
}
