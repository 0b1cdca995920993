package ui

import android.view.View
import android.widget.ScrollView

/** View set-up shared by the post pages. */
object ViewUtils {
    /** A scroll view of growing text (live transcription) keeps its latest line in sight. */
    @JvmStatic
    fun setUp(scrollView: ScrollView) {
        scrollView.isVerticalScrollBarEnabled = false
        scrollView.getChildAt(0)?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
        }
    }
}
