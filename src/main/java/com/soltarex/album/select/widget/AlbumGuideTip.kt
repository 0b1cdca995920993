/*
 * Inflates a guide tip layout into itself and holds hideTask, a lambda that hides the whole view
 * by setting it to GONE.
 */
package com.soltarex.album.select.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.soltarex.album.R

class AlbumGuideTip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {

    companion object {
        const val defaultMode = 0x00
    }

    val hideTask: () -> Unit = {
        visibility = View.GONE
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.capa_layout_album_guide_tip, this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // hideTask is a val, so the same lambda instance can be removed here; this cancels a
        // pending hide only if it was posted on the tipsText view.
        findViewById<TextView>(R.id.tipsText).removeCallbacks(hideTask)
    }
}
