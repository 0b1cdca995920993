package com.lorvodex.longlink

import android.app.Activity
import androidx.startup.InitializationProvider
import backend.Backend
import com.lorvodex.longlink.utils.LongLinkDNS
import com.soltarex.chat.awaitTrue
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URL

/**
 * Once the app is in the foreground (an activity of it started), the long link looks up its
 * server addresses (/api/sns/celestial/connect/config): its default channel takes the gateway's
 * port, and the gateway's host resolves to the addresses given.
 */
@RunWith(RobolectricTestRunner::class)
class LongLinkDnsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theServerAddressesAreLookedUpOnceTheAppIsInTheForeground() {
        // Robolectric creates no content provider by itself: the manifest's startup provider, as the device creates it.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.soltarex.campus.androidx-startup")
        Robolectric.buildActivity(Activity::class.java).setup()
        val gateway = JSONObject(URL(Backend.url + "api/longlink/gateway").readText()).getJSONObject("data")

        // The lookup waits the configured delay (5 s) after the app comes to the foreground.
        awaitTrue("the looked-up addresses", 30_000) { LongLinkDNS.ipConfigs["default"]?.port == gateway.getInt("port").toShort() }
        assertEquals(arrayListOf(gateway.getString("host")), LongLinkDNS.resolveHost(gateway.getString("host")))
    }
}
