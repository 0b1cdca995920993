package com.lorvodex.xynetcore

import android.content.Intent
import com.lorvodex.xynetcore.remote.INetcoreService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The long-link service as the main process binds it: its binder answers the service interface,
 * and before the native stack is initialized it hands out no chat token and the device clock.
 */
@RunWith(RobolectricTestRunner::class)
class NetcoreServiceTest {

    @Test
    fun aBoundServiceAnswersBeforeInitWithNoTokenAndTheDeviceClock() {
        val service = Robolectric.buildService(NetcoreService::class.java).create().get()
        val binder = service.onBind(Intent(service, NetcoreService::class.java))
        val netcore = binder.queryLocalInterface("com.lorvodex.xynetcore.remote.INetcoreService") as INetcoreService

        val before = System.currentTimeMillis()
        assertEquals("", netcore.chatToken)
        assertTrue(netcore.serverTime >= before)
    }
}
