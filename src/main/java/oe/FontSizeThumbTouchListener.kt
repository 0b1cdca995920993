package oe

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Drags the font size thumb along its bar: the top of the bar is the largest size, the bottom the
 * smallest. [downY] and [startY] keep where the drag began (the finger, the thumb).
 */
class FontSizeThumbTouchListener(private val downY: Ref.FloatRef, private val startY: Ref.FloatRef, private val controller: PanelController) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY.element = event.rawY
                startY.element = v.translationY
            }
            MotionEvent.ACTION_MOVE -> {
                val travel = (controller.binding.fontSizeBarContainer.height - v.height).coerceAtLeast(1).toFloat()
                v.translationY = (startY.element + event.rawY - downY.element).coerceIn(0f, travel)
                val min = PanelController.MIN_TEXT_SP
                controller.selectTextSize(PanelController.MAX_TEXT_SP - v.translationY / travel * (PanelController.MAX_TEXT_SP - min))
            }
        }
        return true
    }
}
