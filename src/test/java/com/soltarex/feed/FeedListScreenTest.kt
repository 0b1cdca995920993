/*
 * Drives the campus feed activity under Robolectric against the in-process backend. Each test
 * clears and seeds the backend tables, routes to the feed list with a schoolId extra and builds
 * FeedActivity from the intent the router produced. It then polls the main looper with waitFor
 * until the expected text or dialog appears. The tests cover filtering by school, switching school
 * through the campus selector dialog, a refresh caused by a PostActionEvent on RxBus, the Compose
 * publish button opening the post entrance, and the author area emitting a profile link that
 * LinkRecorder captures.
 */
package com.soltarex.feed

import com.soltarex.campus.Routes
import android.os.Looper
import android.view.View
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.feed.list.FeedActivity
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import com.soltarex.chat.clickableParent
import com.soltarex.account.LinkRecorder
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.feed3.PostActionEvent
import eventbus.RxBus
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.soltarex.feed.list.FeedFragment
import com.soltarex.map.ui.semanticsNodes
import com.soltarex.post.entrance.CampusPostEntranceDialog

/**
 * The campus feed opened through its route, as the map opens it: the school's posts come from the
 * backend replacement and show as cards on the first tab; another school's post does not.
 */
@RunWith(RobolectricTestRunner::class)
class FeedListScreenTest {

    companion object {
        /**
         * Runs once before any test in the class, so all tests share one backend. Nothing here
         * resets table contents, which is why each test clears the tables it reads before seeding
         * them.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theFeedRouteShowsTheSchoolsPosts() {
        // Cleared first because leftover posts from another test would add cards and could break
        // the assertNull below.
        Backend.table("posts").clear()
        Backend.table("posts").add(post("p-1", "s-7", "Library open late tonight", "Mei"))
        // This post belongs to school s-9, not the requested s-7. Its absence shows the list is
        // filtered by the schoolId extra and does not simply show every stored post.
        Backend.table("posts").add(post("p-2", "s-9", "Another campus", "Bo"))

        val navigator = Navigator("campusx://feed/list")
        navigator.extras.putString("schoolId", "s-7")
        navigator.navigation()
        // Takes the intent the navigation produced, so the activity is built with exactly the
        // extras the route carries.
        val intent = Routes.nextStarted()
        val activity = Robolectric.buildActivity(FeedActivity::class.java, intent).setup().get()

        // Posts arrive asynchronously from the backend, so waitFor idles the looper and retries
        // for up to ten seconds.
        val card = waitFor { findText(activity.window.decorView, "Library open late tonight") }
        assertEquals(View.VISIBLE, card.visibility)
        // Checked only after the first card is shown, so an absence here means the list loaded
        // without this post, not that it had not loaded yet.
        assertNull(findText(activity.window.decorView, "Another campus"))
    }

    @Test
    fun aSchoolPickedInTheCampusSelectorShowsItsPosts() {
        Backend.table("posts").clear()
        Backend.table("posts").add(post("p-8", "s-8", "Boat race on Saturday", "Lin"))
        Backend.table("school_recommendations").clear()
        // The row is keyed by the current school s-7 and nests s-8 as the school to offer. The
        // selector opened from s-7 therefore lists East Lake College.
        Backend.table("school_recommendations").add(JsonObject().apply {
            addProperty("school_id", "s-7")
            add("school", JsonObject().apply {
                addProperty("school_id", "s-8")
                addProperty("school_name", "East Lake College")
                addProperty("tag", "3 new posts")
            })
        })

        val activity = openFeed("s-7")
        // The selector drops clicks within 300 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.binding!!.campusSelectorContainer.performClick()

        // The selector is a dialog, so the name is searched in the latest dialog's window rather
        // than the activity's.
        val name = waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { findText(it, "East Lake College") } }
        assertEquals(View.VISIBLE, name.visibility)

        // picking it closes the selector and shows that school's posts
        clickableParent(name).performClick()
        // Asserted right after the click with no looper idle, so the dialog must be dismissed
        // within the click handling itself.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The s-8 post was never listed under s-7, so finding it shows the feed reloaded for the
        // picked school.
        waitFor { findText(activity.window.decorView, "Boat race on Saturday") }
    }

    @Test
    fun aPostSharedToChatRefreshesTheFeed() {
        Backend.table("posts").clear()
        // The event below names post 33, so that post is stored and shown first.
        Backend.table("posts").add(post("33", "s-7", "Chess club tonight", "Mei"))
        val activity = openFeed("s-7")
        waitFor { findText(activity.window.decorView, "Chess club tonight") }
        // Post 34 is added after the first load, so it can only appear through a reload.
        Backend.table("posts").add(post("34", "s-7", "Choir meets at six", "Bo"))

        // as the share sheet posts it once a post was shared to a chat (app.dispatch3.TaskRunnable 17)
        RxBus.post(PostActionEvent("33", "poi-1"))

        waitFor { findText(activity.window.decorView, "Choir meets at six") }
    }

    @Test
    fun thePublishButtonOpensThePostEntrance() {
        Backend.table("posts").clear()
        Backend.table("posts").add(post("p-5", "s-7", "Open mic friday", "Mei"))
        val activity = openFeed("s-7")
        waitFor { findText(activity.window.decorView, "Open mic friday") }

        // the tab's Compose PublishIcon; PublishService (post.entrance.PostServiceImpl) opens the entrance
        val button = activity.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().first().binding.composeView
        // Takes the first node that carries an OnClick action and invokes that action directly, as
        // a tap would.
        semanticsNodes(button).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // The assertion is that waitFor gets a non-null result, meaning the latest dialog is a
        // CampusPostEntranceDialog.
        waitFor { ShadowDialog.getLatestDialog() as? CampusPostEntranceDialog }
    }

    @Test
    fun theAuthorOnACardOpensTheAuthorsProfile() {
        Backend.table("posts").clear()
        Backend.table("posts").add(post("p-6", "s-7", "Lost keys by the gym", "Mei").apply {
            // The shared post helper sets only a name, so the creator id that the profile link
            // must carry is added here.
            getAsJsonObject("creator").addProperty("id", "u-43")
        })
        val activity = openFeed("s-7")
        waitFor { findText(activity.window.decorView, "Lost keys by the gym") }
        // Cleared after the feed has loaded, so only links emitted by the click below are
        // compared.
        LinkRecorder.links.clear()

        // the card's author area (avatar and name)
        var author: View = findText(activity.window.decorView, "Mei")!!
        // Climbs from the name TextView to the enclosing cl_user_info view, the view the click is
        // sent to.
        while (author.id != R.id.cl_user_info) author = author.parent as View
        author.performClick()

        // The link combines the post's creator id with the school the feed was opened for,
        // followed by an empty source.
        assertEquals(listOf("campusx://rn/c-profile/main-page?userId=u-43&schoolId=s-7&source="), LinkRecorder.links)
    }

    /** Opens the feed of [schoolId] through its route (campusx://feed/list). */
    private fun openFeed(schoolId: String): FeedActivity {
        val navigator = Navigator("campusx://feed/list")
        navigator.extras.putString("schoolId", schoolId)
        navigator.navigation()
        // setup() drives create, start and resume, which lets the first load begin.
        return Robolectric.buildActivity(FeedActivity::class.java, Routes.nextStarted()).setup().get()
    }

    private fun post(id: String, school: String, text: String, author: String) = JsonObject().apply {
        addProperty("post_id", id)
        addProperty("school_id", school)
        // The timestamp is the current time in milliseconds, and "context" holds the text the
        // tests look for on the card.
        addProperty("created_time", System.currentTimeMillis())
        addProperty("context", text)
        add("creator", JsonObject().apply { addProperty("name", author) })
    }
}
