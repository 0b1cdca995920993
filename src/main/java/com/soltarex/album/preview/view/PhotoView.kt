package com.soltarex.album.preview.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.preview.PhotoAttacher

/**
 * A zoomable ImageView. Its [attacher] fits the drawable into the view (centred, whole image
 * visible) and lets pinch and drag scale and move it, between the fitted size and [maximumScale];
 * its tap listeners hand a tap to the view's click listener and a long press to its long-click one.
 */
open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    lateinit var attacher: PhotoAttacher

    init {
        attacher = PhotoAttacher(this)
        scaleType = ScaleType.MATRIX
    }

    var maximumScale: Float
        get() = attacher.maxScale
        set(value) {
            attacher.maxScale = value
        }

    fun setZoomTransitionDuration(milliseconds: Int) {
        attacher.zoomDuration = milliseconds
    }

    /** The user's zoom on top of the fitted size. */
    val scale: Float
        get() = attacher.getScale()

    fun setScale(scale: Float, animate: Boolean) {
        attacher.setScale(scale)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        attacher.clickListener = l
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        attacher.longClickListener = l
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The super constructor may set a drawable before the attacher exists.
        if (::attacher.isInitialized) attacher.update()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        if (changed) attacher.update()
        return changed
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return attacher.onTouch(event) || super.onTouchEvent(event)
    }
}
