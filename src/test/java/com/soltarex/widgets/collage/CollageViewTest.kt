/*
 * The tests build a CollageView in a bare Activity at 1080 × 2400. They drive it through setData,
 * appendPosts and prependPosts, then read positions from its layoutManager.items, where each entry
 * carries postId, index, x, top, width and height. The private layout helper alternates idling the
 * looper with exact measure and layout passes, so posted updates reach the layout before the
 * assertions. findText walks the view tree depth first, looking for a TextView with exactly the
 * given text.
 */
package com.soltarex.widgets.collage

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import model.PostItem
import model.PostType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The collage as a page shows it (the RN collage view's CollageView): posts set on it are laid out
 * in two columns while user tags show, a text card shows its text, and a next page appends below
 * without repeating a post already shown.
 */
@RunWith(RobolectricTestRunner::class)
class CollageViewTest {

    @Test
    fun postsAreLaidOutInTwoColumnsAndAPageAppendsBelow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val collage = CollageView(activity)
        // These params match the 1080 × 2400 that layout() measures with, so the view's size stays
        // the same across passes.
        activity.setContentView(collage, ViewGroup.LayoutParams(1080, 2400))
        collage.setData(
            listOf(
                PostItem(postId = "p1", type = PostType.IMAGE, imageRatio = 1f),
                PostItem(postId = "p2", type = PostType.IMAGE, imageRatio = 0.6f),
                PostItem(postId = "p3", type = PostType.TEXT, text = "hello campus", userName = "Ann"),
            )
        )
        layout(collage)

        val items = collage.layoutManager.items
        assertEquals(listOf("p1", "p2", "p3"), items.map { it.postId })
        // Side by side first; the third goes under the shorter (square) first card.
        assertEquals(0f, items[0].x)
        // The second column starts exactly where the first card's width ends, so the two columns
        // abut.
        assertEquals(items[0].width, items[1].x)
        assertEquals(items[0].x, items[2].x)
        // The third card's top lies strictly below the first card's bottom.
        assertTrue(items[2].top > items[0].top + items[0].height)
        assertTrue(findText(collage.recyclerView, "hello campus"))

        var appended = -1
        // The listener gets the number of posts actually appended; its second argument is ignored.
        collage.setOnNextPageAppended { count, _ -> appended = count }
        // p2 is already shown, so only p4 is new: the listener gets 1, and p4 takes index 3 after
        // p1, p2 and p3.
        collage.appendPosts(
            listOf(
                PostItem(postId = "p2", type = PostType.IMAGE),
                PostItem(postId = "p4", type = PostType.AUDIO, audioDuration = 4000, audioCaption = "voice"),
            ),
            hasMore = false,
        )
        layout(collage)

        assertEquals(1, appended)
        // getCurrentPosts names each post by id and keeps the shown order.
        assertEquals(listOf("p1", "p2", "p3", "p4"), collage.getCurrentPosts().map { it.id })
        val last = collage.layoutManager.items.last()
        assertEquals("p4", last.postId)
        assertEquals(3, last.index)
    }

    @Test
    fun postsPutInFrontAreLaidOutAheadOfTheShownOnes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val collage = CollageView(activity)
        activity.setContentView(collage, ViewGroup.LayoutParams(1080, 2400))
        collage.setData(listOf(PostItem(postId = "p1", type = PostType.IMAGE, imageRatio = 1f), PostItem(postId = "p2", type = PostType.IMAGE, imageRatio = 0.6f)))
        layout(collage)

        collage.prependPosts(listOf(PostItem(postId = "p0", type = PostType.IMAGE, imageRatio = 1f)))
        layout(collage)

        val items = collage.layoutManager.items
        assertEquals(listOf("p0", "p1", "p2"), items.map { it.postId })
        // Indices are renumbered from 0, so p0 takes 0 and p1 and p2 each move up by one.
        assertEquals(listOf(0, 1, 2), items.map { it.index })
    }

    private fun layout(view: View) {
        // Several rounds let the work that one pass posts to the main looper run before the next
        // measure and layout.
        repeat(5) {
            ShadowLooper.idleMainLooper()
            view.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, 1080, 2400)
        }
    }

    private fun findText(view: View, text: String): Boolean {
        if (view is TextView && view.text.toString() == text) return true
        // The search returns at the first match, so it stops as soon as any descendant holds the
        // text.
        if (view is ViewGroup) for (i in 0 until view.childCount) if (findText(view.getChildAt(i), text)) return true
        return false
    }
}
