package com.google.android.material.search

import android.view.View
import oe.PanelController

/** Click listener of the post pages; [kind] selects the action on [target]. */
class g_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The photo edit page's font tab: the fonts show in place of the colours.
            21 -> (target as PanelController).showColors(false)
        }
    }
}
