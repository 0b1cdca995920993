/*
 * Finds the first ScrollView or ReactNestedScrollView in a view tree, either breadth-first with a
 * capped visit count or depth-first starting from the last child, and scrolls a view while
 * reporting how much of a vertical delta it did not absorb. None of the shown methods read the
 * instance fields.
 */
package app.nestedscroll

import android.view.View
import android.view.ViewGroup
import android.widget.OverScroller
import android.widget.ScrollView
import com.google.gson.reflect.TypeToken
import com.lorvodex.xhsreactnative.plugin.nestedscrollview.ReactNestedScrollView
import config3.ConfigHolder
import java.util.LinkedList

class NestedScrollHelper(val scrollView: ReactNestedScrollView) {
    var target: ViewGroup? = null
    var scrollOffset = 0
    val scroller: OverScroller = OverScroller(scrollView.context)

    companion object {
        @JvmStatic
        fun findScrollViewBreadthFirst(view: View?): ViewGroup? {
            if (view !is ViewGroup) return null

            // Visits at most the configured number of view groups.
            val limit = (ConfigHolder.instance.getValue("scroll_view_detect_count", object : TypeToken<Int>() {}.type, 100) as Number).toInt()
            var position = 0

            val queue = LinkedList<View>()
            queue.add(view)
            while (!queue.isEmpty() && position < limit) {
                // Only ViewGroups are ever queued, so this cast succeeds for every polled node.
                val node = queue.poll() as? ViewGroup
                if (node is ScrollView || node is ReactNestedScrollView) {
                    return node
                }
                if (node != null) {
                    for (index in 0 until node.childCount) {
                        val child = node.getChildAt(index)
                        if (child is ViewGroup) {
                            queue.add(child)
                        }
                    }
                }
                // Each polled node counts toward the limit, including the one that was just
                // checked.
                position++
            }

            return null
        }

        @JvmStatic
        fun findNestedScrollView(view: View?): ViewGroup? {
            if (view !is ViewGroup) return null

            if (view is ScrollView || view is ReactNestedScrollView) return view

            if (view.childCount > 0) {
                // Walks the children from last to first, so a match in a later child's subtree is
                // returned before any match in an earlier sibling.
                for (index in view.childCount - 1 downTo 0) {
                    val nsv = findNestedScrollView(view.getChildAt(index))
                    if (nsv != null) return nsv
                }
            }

            return null
        }

        @JvmStatic
        fun scrollAndGetUnconsumed(dy: Int, target: ViewGroup): Int {

            val originScrollY = target.scrollY
            target.scrollBy(0, dy)

            // Returns the part of dy that did not move scrollY; for example, if dy is 30 and
            // scrollY goes from 0 to 10, it returns 20.
            return dy - (target.scrollY - originScrollY)
        }
    }
}
