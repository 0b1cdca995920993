package com.soltarex.map.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.account.AccountUtils
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.google.gson.Gson
import com.soltarex.campus.Routes
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserInfo
import com.therouter.router.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import storage.KvStore
import java.util.concurrent.TimeUnit
import config3.clearServedConfigs
import config3.serveConfig

/**
 * The seasonal event of the server's config campus_2026_cny_enter on the map: once the first location
 * request is answered the event's animated WebP popup plays once (Glide's WebP decoder), then leaves its
 * corner icon, whose tap opens the event's web page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapCampaignTest {

    @After
    fun clearConfigs() = clearServedConfigs()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 1000) {
            if (done()) return
            // The popup waits for the location answer and its frames for their durations: let the clock run.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun theEventsPopupPlaysOnceThenItsIconOpensTheEventPage() {
        serveConfig("campus_2026_cny_enter", Gson().toJson("""{"activity_online":true,"map_enter":true,"activity_url":"https://campus.example/cny"}"""))

        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), 1))
        )
        KvStore.getDefault().putBoolean2("play_activity_anim_" + AccountUtils.getUserId(), true)
        Navigator("campusx://map").navigation()
        val activity = Robolectric.buildActivity(MapActivity::class.java, Routes.nextStarted()).setup().get()
        // Robolectric leaves the window's app visibility off after setup (its views' window visibility
        // is GONE, so drawables are told they are hidden and don't animate); a device's window
        // manager shows the window.
        val root = activity.window.decorView.parent
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)

        // The popup's animated WebP plays its one loop, then gives way to the corner icon.
        val popup = activity.binding.cnyAnimImage
        idleUntil { (popup.drawable as? WebpDrawable)?.let { !it.isRunning && it.frameIndex == it.frameCount - 1 } == true }
        val animation = popup.drawable as WebpDrawable
        assertEquals(2, animation.frameCount)
        assertEquals(1, animation.frameIndex)
        assertEquals(View.GONE, activity.binding.cnyPopupContainer.visibility)
        assertEquals(View.VISIBLE, activity.binding.cnyEntryIcon.visibility)
        assertEquals(false, KvStore.getDefault().getBoolean("play_activity_anim_" + AccountUtils.getUserId(), true))
        idleUntil { activity.binding.cnyEntryIcon.drawable is WebpDrawable }
        assertTrue(activity.binding.cnyEntryIcon.drawable is WebpDrawable)

        activity.binding.cnyEntryIcon.performClick()
        val page = Routes.nextStarted()!!
        assertEquals("https://campus.example/cny", page.getStringExtra("url"))
    }
}
