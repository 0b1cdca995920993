package com.soltarex.poi

import com.soltarex.campus.Routes
import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.LocationInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserBaseInfo
import com.soltarex.common.account.data.UserInfo
import com.therouter.router.Navigator
import eventbus.RxBus
import io.reactivex.plugins.RxJavaPlugins
import locationevent.PoiSelectEvent
import storage.KvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * campusx://poi/search opens the campus place picker: without a location fix it centres on the
 * user's campus, a typed word lists the school's matching places nearest first, and confirm hands
 * the picked place to the post composer (PoiSelectEvent) and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class PoiSearchScreenTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theRouteFindsTypedPlacesAndConfirmHandsOnThePick() {
        Backend.table("pois").clear()
        place("p-far", "Library Annex", 31.2100)
        place("p-near", "Main Library", 31.2001)
        place("p-canteen", "Canteen", 31.2002)
        signInOnCampus()

        Navigator("campusx://poi/search").navigation()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Routes.nextStarted()
        val activity = Robolectric.buildActivity(CampusPoiSearchActivity::class.java, intent).setup().get()

        // The page lists the campus's places first; a search answered before that list would be
        // overwritten by it (the view model keeps no request order), so the user types once it shows.
        awaitTrue { activity.poiAdapter.results.size == 3 }
        activity.binding!!.etSearch.setText("library")
        awaitTrue { activity.poiAdapter.results.map { it.id } == listOf("p-near", "p-far") }

        val picked = RxBus.observe(PoiSelectEvent::class.java).test()
        activity.binding!!.btnConfirm.performClick()
        assertEquals("p-near", picked.values().single().poi.id)
        assertTrue(activity.isFinishing)
    }

    /**
     * With location allowed and on, the screen's my-location source asks the location service for
     * fixes (the location SDK's position comes from campus.location): the first fix, not the saved
     * campus, becomes the search centre, and the map moves there.
     */
    @Test
    fun theFirstLocationFixCentresTheSearchOnTheUser() {
        signInOnCampus()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        System.setProperty("campus.location", "31.2500,121.4500")
        try {
            Navigator("campusx://poi/search").navigation()
            val activity = Robolectric.buildActivity(CampusPoiSearchActivity::class.java, Routes.nextStarted()).setup().get()

            awaitTrue { activity.searchCenter?.latitude == 31.25 }
            assertEquals(121.45, activity.searchCenter!!.longitude, 1e-9)
            assertEquals(31.25, activity.getMapView().getCameraPosition()!!.latLng.latitude, 1e-6)
        } finally {
            System.clearProperty("campus.location")
        }
    }

    /**
     * Without location the screen asks for it, at most once a week: a refusal is taken quietly and
     * leaves the search centred on the campus, and the screen opened again within the week asks
     * nothing.
     */
    @Test
    fun aRefusedLocationRequestIsNotAskedAgainWithinTheWeek() {
        KvStore.forName("frequency_control").remove2("permission_frequency_location")
        signInOnCampus()
        Navigator("campusx://poi/search").navigation()
        val first = Robolectric.buildActivity(CampusPoiSearchActivity::class.java, Routes.nextStarted()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(first).lastRequestedPermission.requestedPermissions
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), asked.toList())
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            first.supportFragmentManager.findFragmentByTag("PermissionHost")!!
                .onRequestPermissionsResult(42, asked, IntArray(asked.size) { PackageManager.PERMISSION_DENIED })
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
        assertEquals(emptyList<Throwable>(), errors)
        assertEquals(31.2, first.searchCenter!!.latitude, 1e-9)

        Navigator("campusx://poi/search").navigation()
        val second = Robolectric.buildActivity(CampusPoiSearchActivity::class.java, Routes.nextStarted()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(second).lastRequestedPermission)
    }

    private fun signInOnCampus() {
        AccountUtils.saveUserInfo(
            UserInfo(
                info = UserBaseInfo(locationInfo = LocationInfo("s1", "c1")),
                schoolInfo = School("s1", "School", null, CampusInfo("c1", "Main", PointLocation(31.2000, 121.4000)), 1)
            )
        )
    }

    private fun awaitTrue(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun place(id: String, name: String, lat: Double) {
        Backend.table("pois").add(JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("address", "Central Road")
            addProperty("school_id", "s1")
            add("location", JsonObject().apply {
                addProperty("latitude", lat)
                addProperty("longitude", 121.4000)
            })
        })
    }
}
