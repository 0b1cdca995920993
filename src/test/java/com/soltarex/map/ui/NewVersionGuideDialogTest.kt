package com.soltarex.map.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.soltarex.map.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The new-version guide dialog, shown directly (nothing in the app opens it): a tap on a page goes to
 * the next one and from the last back to the first, the dots mark the page, the last page shows the
 * start button in place of the dots, and the button closes the dialog after its slide-out.
 */
@RunWith(RobolectricTestRunner::class)
class NewVersionGuideDialogTest {

    @Test
    fun pagesThroughAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pages = listOf(R.drawable.bg_new_ver_guide_round, R.drawable.new_ver_guide_indicator_normal, R.drawable.new_ver_guide_indicator_selected)
        val dialog = NewVersionGuideDialog(activity, pages.map { NewVersionGuideDialog.GuideItem.Res(it) }) {}
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = dialog.findViewById<ViewPager2>(R.id.vp_guide)
        val dots = dialog.findViewById<LinearLayout>(R.id.ll_indicator)
        val start = dialog.findViewById<View>(R.id.btn_start_experience)
        fun tapPage() {
            (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals(3, dots.childCount)

        tapPage()
        assertEquals(1, pager.currentItem)
        assertTrue(dots.getChildAt(1).layoutParams.width > dots.getChildAt(0).layoutParams.width)
        assertEquals(View.VISIBLE, dots.visibility)
        tapPage()
        assertEquals(2, pager.currentItem)
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(View.GONE, dots.visibility)
        tapPage()
        assertEquals(0, pager.currentItem)
        assertEquals(View.GONE, start.visibility)

        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        start.performClick()
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(dialog.isShowing)
    }
}
