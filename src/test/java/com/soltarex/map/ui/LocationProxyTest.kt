package com.soltarex.map.ui

import android.os.Looper
import location.LocationService
import location.LocationServiceProxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The location proxy (the LBS behind the RN pages' location request) takes its implementation from
 * config.ConfigProvider: the Tencent location SDK, whose fix becomes the proxy's location; without
 * a fix the caller hears of the failure.
 */
@RunWith(RobolectricTestRunner::class)
class LocationProxyTest {

    @After
    fun clearFix() {
        System.clearProperty("campus.location")
    }

    private fun locate(): Pair<LocationServiceProxy, Boolean> {
        var failed = false
        val proxy = LocationServiceProxy(RuntimeEnvironment.getApplication())
        proxy.locateWithTimeout(3, 5_000L, LocationService.Callback2 { failed = true })
        shadowOf(Looper.getMainLooper()).idle()
        return proxy to failed
    }

    @Test
    fun aFixBecomesTheProxysLocation() {
        System.setProperty("campus.location", "31.25,121.45")
        val (proxy, failed) = locate()
        assertFalse(failed)
        assertEquals(31.25, proxy.locationInfo.latitude, 1e-9)
        assertEquals(121.45, proxy.locationInfo.longtitude, 1e-9)
    }

    @Test
    fun noFixReportsAFailure() {
        val (_, failed) = locate()
        assertTrue(failed)
    }
}
