package oe

import android.view.View

/** A tap on a colour swatch chooses that colour. */
class ColorSwatchClickListener(private val controller: PanelController, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) = controller.selectColor(index)
}
