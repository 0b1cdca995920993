package com.soltarex.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [find] gives a value, for up to ten seconds. */
internal fun <T> waitFor(find: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        find()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("not shown")
}

/** The first TextView under [view] reading [text] (trimmed), or holding it when [whole] is false. */
internal fun findText(view: View, text: String, whole: Boolean = true): TextView? {
    if (view is TextView && (if (whole) view.text.toString().trim() == text else view.text.contains(text))) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text, whole)?.let { return it }
    return null
}
