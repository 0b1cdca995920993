package com.soltarex.feed

import com.soltarex.campus.Routes
import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.feed.list.DailyFeedListActivity
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.soltarex.chat.clickableParent
import com.soltarex.chat.texts
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The daily digest opened through its route, as the app opens it: the issue's posts come from the
 * backend replacement and show as feed cards (author, text, like and comment counts).
 */
@RunWith(RobolectricTestRunner::class)
class DailyFeedScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theDigestRouteShowsTheIssuesPostsAsCards() {
        Backend.table("posts").clear()
        Backend.table("posts").add(JsonObject().apply {
            addProperty("post_id", "p-lake")
            addProperty("created_time", java.time.Instant.parse("2024-05-01T20:00:00Z").toEpochMilli())
            // The text is stored with surrounding spaces, and the card is then found by the text
            // without them.
            addProperty("context", "  Sunset over the lake  ")
            addProperty("like_count", 12)
            addProperty("comment_count", 3)
            // The nested creator name, like_count 12 and comment_count 3 are the values the card
            // must show.
            add("creator", JsonObject().apply { addProperty("name", "Lin") })
        })

        val navigator = Navigator("campusx://feed/daily")
        navigator.extras.putString("date", "2024-05-01")
        navigator.navigation()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Routes.nextStarted()
        val activity = Robolectric.buildActivity(DailyFeedListActivity::class.java, intent).setup().get()

        // waitFor polls until findText returns a view; texts then gathers the text under that
        // view's root view.
        val card = waitFor { findText(activity.binding.recyclerView, "Sunset over the lake") }
        val texts = texts(card.rootView)
        assertTrue(texts.contains("Lin"))
        assertTrue(texts.contains("12"))
        assertTrue(texts.contains("3"))
        assertEquals(View.VISIBLE, card.visibility)
    }

    @Test
    fun theHistoryButtonListsPastIssuesAndOpensThePickedOne() {
        Backend.table("posts").clear()
        Backend.table("posts").add(post("p-may", "2024-05-01T20:00:00Z", "May evening"))
        // Two posts on different dates make two issues; the route opens the May one, so only May
        // evening shows at first.
        Backend.table("posts").add(post("p-june", "2024-06-02T09:00:00Z", "June morning"))

        val navigator = Navigator("campusx://feed/daily")
        navigator.extras.putString("date", "2024-05-01")
        navigator.navigation()
        val activity = Robolectric.buildActivity(DailyFeedListActivity::class.java, Routes.nextStarted()).setup().get()
        waitFor { findText(activity.binding.recyclerView, "May evening") }

        // Waits for the header holder, then taps its filter layout, which opens the issue dialog
        // found below by its tag.
        waitFor { activity.findHeaderHolder() }.binding.filterLayout.performClick()
        // Looks inside the dialog's view for the entry reading 2024-06-02; the click goes to that
        // text's parent view, not to the text itself.
        val issue = waitFor {
            activity.supportFragmentManager.findFragmentByTag("DailyItemDialogFragment")?.view?.let { findText(it, "2024-06-02") }
        }
        (issue.parent as View).performClick()

        waitFor { findText(activity.binding.recyclerView, "June morning") }
        // After the switch the May post must be gone from the list; the null check relies on
        // findText returning null when no view shows the text.
        assertEquals(null, findText(activity.binding.recyclerView, "May evening"))
    }

    @Test
    fun theLastRowsPreviousIssuesButtonOpensTheIssuePicker() {
        Backend.table("posts").clear()
        Backend.table("posts").add(post("p-may", "2024-05-01T20:00:00Z", "May evening"))
        val navigator = Navigator("campusx://feed/daily")
        navigator.extras.putString("date", "2024-05-01")
        navigator.navigation()
        val activity = Robolectric.buildActivity(DailyFeedListActivity::class.java, Routes.nextStarted()).setup().get()

        // The last row's button is found by its string resource, and the click goes to the view
        // clickableParent returns for it.
        clickableParent(waitFor { findText(activity.binding.recyclerView, activity.getString(R.string.daily_feed_view_previous)) }).performClick()

        // the list goes back to its top, then the picker opens 50 ms later
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        waitFor { activity.supportFragmentManager.findFragmentByTag("DailyItemDialogFragment") }
    }

    /**
     * Same fields as the first test's post but without counts; each post gets the creator Lin.
     */
    private fun post(id: String, time: String, text: String) = JsonObject().apply {
        addProperty("post_id", id)
        addProperty("created_time", java.time.Instant.parse(time).toEpochMilli())
        addProperty("context", text)
        add("creator", JsonObject().apply { addProperty("name", "Lin") })
    }
}
