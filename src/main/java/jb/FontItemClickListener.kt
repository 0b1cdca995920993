package jb

import android.view.View
import font.FontProvider
import oe.PanelController

/** A font of the text tool bar (kind 3): the text being edited takes it. */
class FontItemClickListener(private val kind: Int, private val controller: PanelController, private val font: FontProvider.FontItem) : View.OnClickListener {
    override fun onClick(v: View) = controller.selectFont(font)
}
