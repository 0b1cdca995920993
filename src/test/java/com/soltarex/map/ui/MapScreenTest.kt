package com.soltarex.map.ui

import android.os.Looper
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.lorvodex.redmap.basemap.XYMapView
import com.soltarex.campus.Routes
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserInfo
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * campusx://map opens the campus map home screen: the school and campus name in the header, the map in its
 * container, and the school's places with posts loaded for the marker layers.
 */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            // Runs once before any test of the class, and each test then fills the tables it
            // needs.
            Backend.start()
        }
    }

    @Test
    fun theRouteOpensTheMapOfTheUsersSchool() {
        // Both tables are emptied first, so only the rows added below can be loaded.
        Backend.table("pois").clear()
        Backend.table("posts").clear()
        Backend.table("pois").add(JsonObject().apply {
            addProperty("id", "p-lib")
            addProperty("name", "Library")
            addProperty("school_id", "s1")
            addProperty("campus_id", "c1")
        })
        Backend.table("posts").add(JsonObject().apply {
            addProperty("post_id", "post-1")
            // The post names its place by the nested poi object's id, which ties post-1 to p-lib
            // and makes the library a place with posts.
            add("poi", JsonObject().apply { addProperty("id", "p-lib") })
        })
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), 1))
        )

        Navigator("campusx://map").navigation()
        // nextStarted returns the intent that the navigation just started, or null, hence the !!
        // before its component is read.
        val intent = Routes.nextStarted()
        assertEquals(MapActivity::class.java.name, intent!!.component!!.className)
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()

        // The header joins the school name and the campus name with a space, so "North School" and
        // "Main" give "North School Main".
        assertEquals("North School Main", activity.binding.schoolNameText.text.toString())
        assertTrue(activity.binding.mapContainer.getChildAt(0) is XYMapView)
        // Loading finishes asynchronously, so the loop drains the main looper and sleeps 10 ms
        // between checks for up to 10 seconds. On timeout the list stays empty and the assertion
        // below fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.viewModel.poiList.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("p-lib"), activity.viewModel.poiList.map { it.id })
    }
}
