package com.lorvodex.xhsreactnative.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.react.ReactRootView

/**
 * The root view an RN page runs in. mytag is the page's bundle type; reactViewCallback runs once the
 * instance has started the page's component in it (the page then counts as appeared).
 */
open class XhsReactView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ReactRootView(context, attrs) {

    var mytag: String = ""

    var reactViewCallback: (() -> Unit)? = null

    override fun onAttachedToReactInstance() {
        super.onAttachedToReactInstance()
        reactViewCallback?.invoke()
    }
}
