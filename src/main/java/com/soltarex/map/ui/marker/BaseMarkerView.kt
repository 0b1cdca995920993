package com.soltarex.map.ui.marker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BaseMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var onChildClickListener: OnChildClickListener? = null

    companion object {
        // Returns the deepest view containing the point (given in target's parent coordinates), or null.
        fun findChildViewAt(tx: Int, target: View, ty: Int): View? {
            if (target is ViewGroup) {
                val vg = target
                // Children are scanned from last to first because later children draw on top by
                // default, so the topmost overlapping child wins.
                val lx = tx - vg.left
                val ly = ty - vg.top
                for (i in vg.childCount - 1 downTo 0) {
                    val candidate = vg.getChildAt(i)
                    if (isPointInView(lx, candidate, ly)) {
                        // The point is shifted into the group's coordinates before recursing; if no
                        // deeper child contains it, candidate itself is returned.
                        val child = findChildViewAt(lx, candidate, ly)
                        return child ?: candidate
                    }
                }
                return if (isPointInView(tx, target, ty)) target else null
            } else {
                return if (isPointInView(tx, target, ty)) target else null
            }
        }

        fun isPointInView(tx: Int, target: View, ty: Int): Boolean {
            // Left and top edges are inclusive and right and bottom exclusive, so a point on a
            // shared edge falls in one view only.
            return tx >= target.left && tx < target.right && ty >= target.top && ty < target.bottom
        }
    }

    interface OnChildClickListener {
        fun onChildClick()
    }
}
