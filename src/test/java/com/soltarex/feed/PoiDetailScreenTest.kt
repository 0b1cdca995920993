/*
 * Tests the place detail page. One test routes to it by place id and builds PoiDetailActivity from
 * the started intent, checking that only the post at that place shows. The other tests drive
 * PoiDetailViewModel directly: one waits for the empty state on a place with no posts, and one
 * swaps the backend's list endpoint for a failing handler to reach the error state from a further
 * page. Afterwards the failing route is replaced by registering every Endpoints found through
 * ServiceLoader again.
 */
package com.soltarex.feed

import android.view.View
import backend.ApiError
import backend.Backend
import backend.Endpoints
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.feed.poi.detail.PoiDetailActivity
import com.soltarex.feed.poi.viewmodel.FeedListState
import com.soltarex.feed.poi.viewmodel.LoadMoreFeedsContinuation
import com.soltarex.feed.poi.viewmodel.PoiDetailViewModel
import com.therouter.router.Navigator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.ServiceLoader

/**
 * The place page opened through its route, as the map opens it: the posts written at the place come
 * from the backend replacement and show in its list; a post at another place does not; a further
 * page that fails ends in the error state.
 */
@RunWith(RobolectricTestRunner::class)
class PoiDetailScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun thePlaceRouteShowsThePostsWrittenThere() {
        Backend.table("posts").clear()
        Backend.table("pois").clear()
        Backend.table("pois").add(place("poi-3", "North Canteen"))
        // p-1 is at poi-3, the routed place. p-2 at poi-4 must stay off the page.
        Backend.table("posts").add(post("p-1", place("poi-3", "North Canteen"), "Noodles are back on the menu"))
        Backend.table("posts").add(post("p-2", place("poi-4", "Gym"), "Pool closed today"))

        // The place id travels as a query parameter of the route rather than as an extra.
        Navigator("campusx://feed/poi/detail?id=poi-3").navigation()
        val intent = Routes.nextStarted()
        val activity = Robolectric.buildActivity(PoiDetailActivity::class.java, intent).setup().get()

        val text = waitFor { findText(activity.window.decorView, "Noodles are back on the menu") }
        assertEquals(View.VISIBLE, text.visibility)
        assertNull(findText(activity.window.decorView, "Pool closed today"))
    }

    @Test
    fun aPlaceWithoutPostsEndsInTheEmptyState() {
        Backend.table("posts").clear()
        val model = PoiDetailViewModel()

        model.loadFeedList("poi-5")

        // Any state other than FeedListEmpty keeps waitFor polling until its ten-second limit.
        waitFor { model.feedState.value as? FeedListState.FeedListEmpty }
    }

    @Test
    fun aFurtherPageThatFailsEndsInTheErrorState() {
        // Every GET to the list path now throws ApiError with status 500.
        Backend.route("GET", "/poi/post/list") { throw ApiError(500, "posts unavailable") }
        val model = PoiDetailViewModel()
        try {
            // runBlocking waits for the suspend call to finish, so feedState is settled when
            // asserted without polling.
            runBlocking { LoadMoreFeedsContinuation(model, "poi-3").loadMoreFeeds() }
        } finally {
            // Kept in finally so the failing handler is replaced even if loadMoreFeeds throws.
            // Otherwise later tests in the class would get the 500.
            ServiceLoader.load(Endpoints::class.java).forEach { it.register(Backend) }
        }

        assertTrue(model.feedState.value is FeedListState.FeedListError)
    }

    private fun place(id: String, name: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
    }

    private fun post(id: String, poi: JsonObject, text: String) = JsonObject().apply {
        addProperty("post_id", id)
        addProperty("school_id", "s-7")
        addProperty("created_time", System.currentTimeMillis())
        addProperty("context", text)
        add("poi", poi)
        add("creator", JsonObject().apply { addProperty("name", "Mei") })
    }
}
