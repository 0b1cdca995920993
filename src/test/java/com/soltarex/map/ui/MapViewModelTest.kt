/*
 * Exercises MapViewModel directly, without an activity. It covers loading places for the account's
 * school and campus, merging incremental updates into the place lists, and choosing the effective
 * campus. Every test builds a fresh model after storeCampus has reset the Backend tables and saved
 * the account's school s1 and campus c1. getSchoolId, getCampusId2 and getEffectiveCampus
 * therefore start from that account.
 */
package com.soltarex.map.ui

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserInfo
import com.soltarex.entitys.PoiOnMap
import com.soltarex.entitys.PostModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The map's data: MapViewModel loads the school's places with their posts from the backend
 * replacement and sorts them into the lists that the map's marker layers show.
 */
@RunWith(RobolectricTestRunner::class)
class MapViewModelTest {

    companion object {
        // Before the Application starts, so that the app's clients are built against it.
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Before
    fun storeCampus() {
        // Clears both tables before seeding, so each test sees exactly the three places and the
        // one post below.
        Backend.table("pois").clear()
        Backend.table("posts").clear()
        place("p-lib", "Library", "s1", "c1")
        place("p-gym", "Gym", "s1", "c1")
        // A place of another school and campus, which a load for s1 and c1 must leave out of both
        // lists.
        place("p-far", "Other school's hall", "s2", "c9")
        Backend.table("posts").add(JsonObject().apply {
            addProperty("post_id", "post-1")
            add("poi", JsonObject().apply { addProperty("id", "p-lib") })
        })
        AccountUtils.saveUserInfo(UserInfo(schoolInfo = School(schoolId = "s1", campusInfo = CampusInfo(campusId = "c1"))))
    }

    @Test
    fun loadsTheCampusPlacesWithPostsAsMarkersAndTheRestAsNearby() {
        val model = MapViewModel()
        var done = false
        // done is set only after loadPois returns inside viewModelScope, so the loop below waits
        // for the whole load, not just its start.
        model.viewModelScope.launch { model.loadPois(model.getSchoolId(), MapViewModel.getCampusId2()); done = true }
        val deadline = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails when the 10-second deadline passed before loadPois returned.
        assertTrue(done)
        assertEquals(listOf("p-lib"), model.poiList.map { it.id })
        assertEquals(listOf("post-1"), model.poiList[0].posts.map { it.postId })
        // p-gym has no post, so it lands in the secondary list and not among the markers.
        assertEquals(listOf("p-gym"), model.secondaryPoiList.map { it.id })
        assertEquals(1, model.uiState.value.mode)
    }

    @Test
    fun incrementalUpdateMovesUpdatedPlacesToTheFrontKeepingTheirObjects() {
        val model = MapViewModel()
        // false makes this a full replacement, and three places with one post each fill poiList as
        // a, b, c.
        model.updatePois(listOf(poi("a", "1"), poi("b", "2"), poi("c", "3")), false)
        val c = model.poiList[2]
        // true makes the batch incremental. The existing c moves to the front with its posts
        // replaced by post 4, and the new d follows it. a and b keep their order behind them,
        // giving c, d, a, b.
        model.updatePois(listOf(poi("c", "4"), poi("d", "5")), true)
        assertEquals(listOf("c", "d", "a", "b"), model.poiList.map { it.id })
        // assertSame shows that the existing c object was updated in place, not swapped for the
        // new one.
        assertSame(c, model.poiList[0])
        assertEquals(listOf("4"), c.posts.map { it.postId })
        // pendingList holds the incremental batch in the order it arrived.
        assertEquals(listOf("c", "d"), model.pendingList.map { it.id })
        // A full refresh replaces the lists and empties the incremental batch.
        model.updatePois(listOf(poi("e", "6"), PoiOnMap(id = "f")), false)
        assertEquals(listOf("e"), model.poiList.map { it.id })
        // f has no posts, so the full refresh puts it in secondaryPoiList, while e, which has a
        // post, is the only marker.
        assertEquals(listOf("f"), model.secondaryPoiList.map { it.id })
        assertTrue(model.pendingList.isEmpty())
    }

    @Test
    fun campusSelectionFallsBackToTheLastCompleteOneThenTheAccountsCampus() {
        val model = MapViewModel()
        // With no campus set, the effective campus is the account's: s1 and c1 from storeCampus.
        assertEquals("s1" to "c1", model.getEffectiveCampus().let { it.schoolId to it.campusId })
        model.setCampus("s2", "c2")
        // An empty campus id makes this selection incomplete, so the effective campus stays at the
        // last complete one, s2 and c2.
        model.setCampus("s3", "")
        assertEquals("s2" to "c2", model.getEffectiveCampus().let { it.schoolId to it.campusId })
    }

    /**
     * Builds a place with a single post, so it counts as a place with posts.
     */
    private fun poi(id: String, postId: String) = PoiOnMap(id = id, posts = mutableListOf(PostModel(postId = postId)))

    private fun place(id: String, name: String, school: String, campus: String) {
        Backend.table("pois").add(JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("school_id", school)
            addProperty("campus_id", campus)
        })
    }
}
