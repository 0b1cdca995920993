package c8

import android.view.View
import oe.PanelController

/** The text tool bar's colour tab (kind 15): shows the colour swatches. */
class PositionClickListener(private val controller: PanelController, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = controller.showColors(true)
}
