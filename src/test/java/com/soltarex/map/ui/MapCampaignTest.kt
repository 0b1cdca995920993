package com.soltarex.map.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.account.AccountUtils
import backend.Backend
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserInfo
import com.therouter.router.Navigator
import config3.ConfigHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import storage.KvStore
import java.util.concurrent.TimeUnit

/**
 * The seasonal event of the server's config campus_2026_cny_enter on the map: once the first location
 * request is answered the event's popup plays (once per user), then leaves its corner icon, whose tap
 * opens the event's web page.
 */
@RunWith(RobolectricTestRunner::class)
class MapCampaignTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @After
    fun clearConfigs() {
        Backend.table("system_configs").clear()
        KvStore.forName("config_product_mmkv").clearAll()
        KvStore.forName("config_version_mmkv").clearAll()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 1000) {
            if (done()) return
            // The map posts its popup 300 ms after the location answer: let the main looper's clock run.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun theEventsPopupLeavesAnIconThatOpensTheEventPage() {
        // The start fetches the server's configs, replacing the stored ones: let that land first.
        idleUntil { KvStore.forName("config_version_mmkv").getString("version", "")!!.isNotEmpty() }
        Backend.table("system_configs").add(JsonObject().apply {
            addProperty("key", "campus_2026_cny_enter")
            addProperty("value", Gson().toJson("""{"activity_online":true,"map_enter":true,"activity_url":"https://campus.example/cny"}"""))
        })
        // The config center keeps a key's first read for the life of the process (all tests of the run):
        // an earlier test's map screen read this one before the server held the event.
        @Suppress("UNCHECKED_CAST")
        (ConfigHolder.instance.javaClass.getDeclaredField("valueCache").apply { isAccessible = true }
            .get(ConfigHolder.instance) as MutableMap<String, String>).remove("campus_2026_cny_enter")
        // A fetch of the start still under way may land after ours and replace the set: fetch until the key stays.
        val configs = KvStore.forName("config_product_mmkv")
        for (attempt in 0 until 5) {
            ConfigHolder.instance.loadFromServer(0)
            idleUntil { configs.getString("campus_2026_cny_enter", "")!!.isNotEmpty() }
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
            if (configs.getString("campus_2026_cny_enter", "")!!.isNotEmpty()) break
        }

        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), 1))
        )
        Navigator("campusx://map").navigation()
        val activity = Robolectric.buildActivity(MapActivity::class.java, Routes.nextStarted()).setup().get()

        // The popup plays once, then gives way to the corner icon (its close button, if it still shows).
        val popup = activity.binding.cnyPopupContainer
        idleUntil { popup.visibility == View.VISIBLE || activity.binding.cnyEntryIcon.visibility == View.VISIBLE }
        assertEquals("event url ${activity.activityUrl}", true,
            popup.visibility == View.VISIBLE || activity.binding.cnyEntryIcon.visibility == View.VISIBLE)
        if (popup.visibility == View.VISIBLE) activity.binding.cnyPopupClose.performClick()
        assertEquals(View.VISIBLE, activity.binding.cnyEntryIcon.visibility)
        assertEquals(View.GONE, activity.binding.cnyPopupContainer.visibility)
        assertEquals(false, KvStore.getDefault().getBoolean("play_activity_anim_" + AccountUtils.getUserId(), true))

        activity.binding.cnyEntryIcon.performClick()
        val page = Routes.nextStarted()!!
        assertEquals("https://campus.example/cny", page.getStringExtra("url"))
    }
}
