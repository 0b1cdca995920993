package com.soltarex.map.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountUtils
import backend.Backend
import com.soltarex.campus.Routes
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserInfo
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The map's "my location" button: with permission and location on, the map asks the location SDK for a fix
 * and takes it as the user's position.
 */
@RunWith(RobolectricTestRunner::class)
class MyLocationTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun myLocationTakesTheFixOfTheLocationSdk() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Permission and a location-enabled LocationManager are set up before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), 1))
        )
        Navigator("campusx://map").navigation()
        val activity = Robolectric.buildActivity(MapActivity::class.java, Routes.nextStarted()).setup().get()
        // The property holds the latitude, then a comma, then the longitude. System properties are
        // global to the JVM, so it is cleared in finally and no later test sees the fix.
        System.setProperty("campus.location", "31.25,121.45")
        try {
            activity.locateAndStartTracking()
            // Idling lets the answer to the location request be delivered to the activity before
            // the property is cleared and the assertions run.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.clearProperty("campus.location")
        }

        assertEquals(31.25, activity.viewModel.myLocation!!.latitude, 1e-6)
        assertEquals(121.45, activity.viewModel.myLocation!!.longitude, 1e-6)
    }
}
