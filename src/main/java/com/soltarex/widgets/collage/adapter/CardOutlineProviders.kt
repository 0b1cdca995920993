package com.soltarex.widgets.collage.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** The image of a cropped card: rounded by the holder's corner radius. */
class RoundedImageOutlineProvider(private val holder: CollagePostAdapter.ImageViewHolder) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, holder.cornerRadius())
    }
}

/** A cropped image card's shadow outline: the card, 4dp corners. */
class CropCardOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.resources.displayMetrics.density * 4f)
    }
}

/** A fitted (sticker) card casts no card-shaped shadow: its outline is empty. */
class FitCardOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setEmpty()
    }
}

class TextCardOutlineProvider(private val radiusPx: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
    }
}

class AudioCardOutlineProvider(private val radiusPx: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
    }
}
