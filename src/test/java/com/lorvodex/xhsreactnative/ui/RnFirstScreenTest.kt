package com.lorvodex.xhsreactnative.ui

import backend.Backend
import com.facebook.react.bridge.Arguments
import com.google.gson.JsonObject
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule
import config3.ConfigHolder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import storage.KvStore

/** With andr_rn_lcp_monitor on, an RN page measures its first screen; the route's close reports it to the APM tracker. */
@RunWith(RobolectricTestRunner::class)
class RnFirstScreenTest {

    @After
    fun dropTheConfig() {
        Backend.table("system_configs").clear()
        KvStore.forName("config_product_mmkv").clearAll()
        KvStore.forName("config_version_mmkv").clearAll()
    }

    @Test
    fun theRouteCloseReportsThePagesFirstScreen() {
        // The start's config fetch lands first, then the server holds the switch and the config center fetches again.
        val version = KvStore.forName("config_version_mmkv")
        for (i in 0 until 500) {
            if (version.getString("version", "")!!.isNotEmpty()) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        Backend.table("system_configs").add(JsonObject().apply { addProperty("key", "andr_rn_lcp_monitor"); addProperty("value", "1") })
        ConfigHolder.instance.loadFromServer(0)
        for (i in 0 until 500) {
            if (KvStore.forName("config_product_mmkv").getString("andr_rn_lcp_monitor", "")!!.isNotEmpty()) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        val page = openCampusRnActivity()
        val bridge = page.reactView!!.getReactInstanceManager()!!.currentReactContext!!.getNativeModule(ReactXYBridgeModule::class.java)!!

        bridge.call("syncSpaRoute", Arguments.createMap().apply { putString("routeAction", "close") }, PromiseAnswer())
        ShadowLooper.idleMainLooper()
        // The stand-in engine draws no views, so it keeps no LCP monitor: the report is the failure event.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("rn_lcp_report_fail") && "failMsg=LCPMonitor is null" in it.msg })
    }
}
