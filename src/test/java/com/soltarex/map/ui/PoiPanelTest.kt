package com.soltarex.map.ui

import android.os.Looper
import app.account.AccountUtils
import app.poi3.PoiDetailService
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.lorvodex.redmap.basemap.model.XYLatLng
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserInfo
import com.soltarex.feed.model.FeedItem
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * On the campus map, a place's marker tap opens the POI detail panel (found through ServiceLoader
 * as poi.PoiDetailPanel) over the map, with the place's posts in its list; a post marker's tap, with no
 * post.PostDetailPanel in the app, opens the post's detail page.
 */
@RunWith(RobolectricTestRunner::class)
class PoiPanelTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    /**
     * Drains the main looper and sleeps 10 ms per round until done holds or 10 seconds pass. It
     * does not fail on timeout, so the assertions that follow each wait report a missed condition.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aPlaceMarkersTapOpensItsPanelWithItsPosts() {
        Backend.table("pois").clear()
        Backend.table("posts").clear()
        Backend.table("pois").add(JsonObject().apply {
            addProperty("id", "p-lib")
            addProperty("name", "Library")
            addProperty("school_id", "s1")
            addProperty("campus_id", "c1")
            // The place's location matches the coordinates passed to the click below.
            add("location", JsonObject().apply { addProperty("latitude", 31.2); addProperty("longitude", 121.4) })
        })
        Backend.table("posts").add(JsonObject().apply {
            addProperty("post_id", "post-1")
            addProperty("content", "Quiet tonight")
            add("poi", JsonObject().apply { addProperty("id", "p-lib") })
        })
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), 1))
        )

        Navigator("campusx://map").navigation()
        val activity = Robolectric.buildActivity(MapActivity::class.java, Routes.nextStarted()).setup().get()
        // Waits for the view model's first load of places before the click.
        idleUntil { activity.viewModel.poiList.isNotEmpty() }
        // What a tap on a place marker (MarkerType.PoiType, MapEventListener) calls
        activity.onPoiPostClick("p-lib", XYLatLng(31.2, 121.4))

        val panel = PoiDetailService.PoiDetailRefs
        // Items reach the presenter asynchronously, and a FeedItem among them stands for the
        // place's post.
        idleUntil { panel.getPresenter()?.items?.any { it is FeedItem } == true }
        assertTrue(PoiDetailService().isVisible())
        // A non-null parent shows that the panel's layout was attached to the view tree over the
        // map.
        assertNotNull(panel.getLayout()?.parent)
        assertEquals("p-lib", activity.viewModel.selectedPoi?.id)
        // Exactly one FeedItem, matching the single post seeded for p-lib.
        assertEquals(1, panel.getPresenter()!!.items.count { it is FeedItem })
        // The header's name is filled separately from the list, so it gets its own wait.
        idleUntil { panel.getPresenter()!!.binding.poiHeader.poiName.text.toString() == "Library" }
        assertEquals("Library", panel.getPresenter()!!.binding.poiHeader.poiName.text.toString())
    }

    @Test
    fun aPostMarkersTapOpensThePostsDetailPage() {
        // No tables are seeded here, because the post click is checked only by the intent it
        // starts, built from the ids passed to it.
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), 1))
        )
        Navigator("campusx://map").navigation()
        val activity = Robolectric.buildActivity(MapActivity::class.java, Routes.nextStarted()).setup().get()
        // What a tap on a post marker (MarkerType.FeedWithPoiType, MapEventListener) calls
        activity.onPoiMarkerClick("p-lib", "post-1", XYLatLng(31.2, 121.4))

        // !! fails the test when the click started nothing, and the post's id travels in the "id"
        // extra.
        val page = Routes.nextStarted()!!
        assertEquals("com.soltarex.feed.detail.FeedDetailActivity", page.component!!.className)
        assertEquals("post-1", page.getStringExtra("id"))
    }
}
