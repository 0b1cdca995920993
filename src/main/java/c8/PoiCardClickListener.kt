package c8

import android.view.View
import oe.PanelController

/** The text tool bar's "done" (kind 13): ends the text being edited. */
class PoiCardClickListener(private val controller: PanelController, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = controller.dismissOverlay()
}
