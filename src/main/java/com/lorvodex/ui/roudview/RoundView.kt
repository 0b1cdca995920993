package com.lorvodex.ui.roudview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The widget library's rounded plain view (the library is not in the tree): the chat plus panel's
 * page dots. Its delegate holds the dot's colours and paints it.
 */
class RoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val delegate = RoundViewDelegate(this)
}
