package i8

import android.view.View
import oe.PanelController

/** The photo edit page's text button (kind 21): puts a new text on the photo. */
class AddTextClickListener(private val controller: PanelController, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = controller.addText()
}
