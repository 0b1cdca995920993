/*
 * Runs the campus place search against the backend's pois table on Robolectric. Backend.start runs
 * once before any test, and storePlaces clears and reseeds the table before each test so rows from
 * other tests never leak in. The view model's search is polled by pumping the main looper until
 * loading stops. Its resulting list is then bound into PoiSearchAdapter to check what a row shows.
 */
package com.soltarex.poi

import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.lorvodex.redmap.basemap.model.XYLatLng
import com.soltarex.common.account.data.LocationInfo
import com.soltarex.common.account.data.UserBaseInfo
import com.soltarex.common.account.data.UserInfo
import com.soltarex.poi.adapter.PoiSearchAdapter
import com.soltarex.poi.viewmodel.PoiSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The campus place search: PoiSearchViewModel asks the backend replacement through
 * PoiSearchRepository for the signed-in user's school, and PoiSearchAdapter shows the rows.
 */
@RunWith(RobolectricTestRunner::class)
class PoiSearchTest {

    companion object {
        // Before the Application starts, so that the app's clients are built against it.
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Before
    fun storePlaces() {
        Backend.table("pois").clear()
        // Three s1 places north of the search centre at 0.0001°, 0.0002° and 0.01° make
        // nearest-first order unambiguous. The s2 row also contains "Library", so its absence
        // shows results are limited to the user's school.
        place("p-far", "Library Annex", "North Gate", "s1", 31.2100, 121.4000)
        place("p-near", "Main Library", "Central Road 1", "s1", 31.2001, 121.4000)
        place("p-canteen", "Canteen", "Central Road 2", "s1", 31.2002, 121.4000)
        place("p-other", "Library of another school", "Elsewhere", "s2", 31.2000, 121.4000)
        // The saved location info gives school s1, the school every expected result belongs to.
        AccountUtils.saveUserInfo(UserInfo(info = UserBaseInfo(locationInfo = LocationInfo("s1", "c1"))))
    }

    @Test
    fun typedQueryShowsTheSchoolsMatchingPlacesNearestFirst() {
        val model = PoiSearchViewModel()
        // "library" matches p-near, p-far and p-other by name. p-canteen drops out because its
        // name lacks the word, and p-other because it is in s2.
        model.searchPoi("library", false, XYLatLng(31.2000, 121.4000))
        // The result arrives asynchronously, so the loop idles the main looper and sleeps until
        // isLoading drops. It gives up after 10 s, and the assertion below then fails instead of
        // the test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (model.isLoading.value == true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(model.isLoading.value!!)

        val pois = model.pois.value!!
        // p-near, 0.0001° away, comes before p-far, 0.01° away.
        assertEquals(listOf("p-near", "p-far"), pois.map { it.id })
        // The nearest row comes back preselected, and the same place is exposed as the view
        // model's selected POI.
        assertTrue(pois[0].isSelected)
        assertEquals("p-near", model.selectedPoi.value!!.selectedPoi!!.id)

        // The click callback is empty because only the bound row's contents are checked.
        val adapter = PoiSearchAdapter {}
        adapter.results = pois
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val holder = adapter.onCreateViewHolder(parent, 0) as PoiSearchAdapter.PoiViewHolder
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Main Library", holder.binding.tvPoiName.text.toString())
        assertEquals("Central Road 1", holder.binding.tvPoiAddress.text.toString())
        // A selected row shows its check icon at full alpha.
        assertEquals(1f, holder.binding.ivSelected.alpha)
    }

    /**
     * Stores one place in the shape the search reads: id, name, address, school_id and a nested
     * location object with latitude and longitude.
     */
    private fun place(id: String, name: String, address: String, school: String, lat: Double, lng: Double) {
        Backend.table("pois").add(JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("address", address)
            addProperty("school_id", school)
            add("location", JsonObject().apply {
                addProperty("latitude", lat)
                addProperty("longitude", lng)
            })
        })
    }
}
