package com.google.android.material.datepicker

import android.view.View
import oe.Editor

/** The photo edit page's cut-out button (kind 18): cuts the photo's subject out. */
class d(private val editor: Editor, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = editor.cutout()
}
