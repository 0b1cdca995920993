/*
 * Drives the announcement page through its route against the backend replacement's announce table.
 * The first test stores three announcements and an announce chat set with three unread, then opens
 * the page and checks that it lists them newest first and brings the count to zero. The second
 * opens the page on an empty table and drags the refresh layout down.
 */
package com.soltarex.chat

import com.soltarex.campus.Routes
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.announce.AnnounceItem
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.chat.announce.AnnounceActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.ChatSet
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.MotionEvent
import com.soltarex.chat.announce.ListState
import com.soltarex.chat.announce.LoadAction

/**
 * campusx://announce opens the announcement page: it lists the server's announcements and clears
 * the unread count of the chat list's announcement entry (ImDataCenter's chat sets).
 */
@RunWith(RobolectricTestRunner::class)
class AnnouncePageTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theRouteListsAnnouncementsAndClearsTheirUnreadCount() {
        // Cleared first because rows stored earlier could otherwise reach this test, and the
        // expected list below has exactly three titles.
        Backend.table("announce").clear()
        for (i in 1..3) {
            Backend.table("announce").add(JsonObject().apply {
                addProperty("id", "a$i")
                // Each time is one millisecond later than the one before, so Notice 3 is the
                // newest and the expected order is 3, 2, 1.
                addProperty("time", (1_700_000_000_000L + i).toString())
                addProperty("title", "Notice $i")
            })
        }
        signIn("u1")
        val chatSets = ImDataCenter.INSTANCE.chatSetData
        chatSets.insert(ChatSet().apply {
            chatSetId = "announce"
            type = "announce"
            unreadCount = 3
        })
        // The count must be seen as 3 before the page opens, so the later 0 can only come from the
        // page clearing it.
        awaitTrue("the announce entry") { chatSets.getChatSetList().any { it.chatSetId == "announce" && it.unreadCount == 3 } }

        Navigator("campusx://announce").navigation()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Routes.nextStarted()
        // The route's intent from Routes.nextStarted is built into the activity by Robolectric,
        // with setup taking it through create, start and resume.
        val activity = Robolectric.buildActivity(AnnounceActivity::class.java, intent).setup().get()

        awaitTrue("the list") { activity.adapter.items.any { it is AnnounceItem } }
        assertEquals(listOf("Notice 3", "Notice 2", "Notice 1"),
            activity.adapter.items.filterIsInstance<AnnounceItem>().map { it.info.title })
        awaitTrue("the cleared count") { chatSets.getChatSetList().single { it.chatSetId == "announce" }.unreadCount == 0 }
    }

    /** A page whose first load finds no announcements still takes a pull to refresh, so the user can try again. */
    @Test
    fun aPageOpenedEmptyTakesAPullToRefresh() {
        Backend.table("announce").clear()
        signIn("u2")
        Navigator("campusx://announce").navigation()
        val activity = Robolectric.buildActivity(AnnounceActivity::class.java, Routes.nextStarted()).setup().get()
        // On an empty table the view model settles on a Success state whose action is Init, and
        // the pull waits for that state.
        awaitTrue("the empty list") { (activity.viewModel.uiState.value as? ListState.Success)?.action === LoadAction.Init.INSTANCE }
        // Runs what is left on the main looper, so the refresh layout has its laid-out width for
        // the touch x below.
        shadowOf(Looper.getMainLooper()).idle()

        val refresh = activity.binding.refreshLayout
        val x = refresh.width / 2f
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // The drag goes down in ten moves of 60 pixels, from y 10 to y 610, each 10 ms apart, and
        // is lifted there at 110 ms.
        for (i in 1..10) refresh.dispatchTouchEvent(MotionEvent.obtain(0, i * 10L, MotionEvent.ACTION_MOVE, x, 10f + i * 60f, 0))
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, 610f, 0))
        assertTrue(refresh.isRefreshing)
    }
}
