package com.soltarex.feed

import com.soltarex.campus.Routes
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.feed.list.FeedActivity
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The campus feed opened through its route, as the map opens it: the school's posts come from the
 * backend replacement and show as cards on the first tab; another school's post does not.
 */
@RunWith(RobolectricTestRunner::class)
class FeedListScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theFeedRouteShowsTheSchoolsPosts() {
        Backend.table("posts").clear()
        Backend.table("posts").add(post("p-1", "s-7", "Library open late tonight", "Mei"))
        Backend.table("posts").add(post("p-2", "s-9", "Another campus", "Bo"))

        val navigator = Navigator("campusx://feed/list")
        navigator.extras.putString("schoolId", "s-7")
        navigator.navigation()
        val intent = Routes.nextStarted()
        val activity = Robolectric.buildActivity(FeedActivity::class.java, intent).setup().get()

        val card = waitFor { findText(activity.window.decorView, "Library open late tonight") }
        assertEquals(View.VISIBLE, card.visibility)
        assertNull(findText(activity.window.decorView, "Another campus"))
    }

    private fun post(id: String, school: String, text: String, author: String) = JsonObject().apply {
        addProperty("post_id", id)
        addProperty("school_id", school)
        addProperty("created_time", System.currentTimeMillis())
        addProperty("context", text)
        add("creator", JsonObject().apply { addProperty("name", author) })
    }

    private fun <T> waitFor(find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("not shown")
    }

    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString().trim() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
