package com.google.android.material.search

import android.view.View
import oe.PanelController

/** A tap on the text editing layer beside its tool bar (kind 13) ends the text being edited. */
class f(private val controller: PanelController, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = controller.dismissOverlay()
}
