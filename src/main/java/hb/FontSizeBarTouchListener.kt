package hb

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import oe.PanelController

/** A touch on the font size bar's place (kind 1) shows the bar and its thumb. */
class FontSizeBarTouchListener(private val controller: PanelController, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return false
        controller.binding.ivFontSizeBar.visibility = View.VISIBLE
        controller.binding.fontSizeThumb.visibility = View.VISIBLE
        return true
    }
}
