@file:JvmName("ViewExtensions")

package ext

import android.view.View

// View visibility helpers that the album and feed views call as extensions.

fun View?.setVisible() {
    this?.visibility = View.VISIBLE
}

fun View?.setGone() {
    this?.visibility = View.GONE
}

/** VISIBLE when [visible], else GONE; [onVisible] runs only when it is shown. */
fun View?.setVisibleWithCallback(visible: Boolean, onVisible: ((View?) -> Unit)?) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
    if (visible) onVisible?.invoke(this)
}
