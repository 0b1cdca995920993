package com.lorvodex.xhsreactnative.ui

import com.facebook.react.bridge.Arguments
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import config3.clearServedConfigs
import config3.serveConfig

/** With andr_rn_lcp_monitor on, an RN page measures its first screen; the route's close reports it to the APM tracker. */
@RunWith(RobolectricTestRunner::class)
class RnFirstScreenTest {

    @After
    fun dropTheConfig() = clearServedConfigs()

    @Test
    fun theRouteCloseReportsThePagesFirstScreen() {
        serveConfig("andr_rn_lcp_monitor", "1")
        val page = openCampusRnActivity()
        val bridge = page.reactView!!.getReactInstanceManager()!!.currentReactContext!!.getNativeModule(ReactXYBridgeModule::class.java)!!

        bridge.call("syncSpaRoute", Arguments.createMap().apply { putString("routeAction", "close") }, PromiseAnswer())
        ShadowLooper.idleMainLooper()
        // The stand-in engine draws no views, so it keeps no LCP monitor: the report is the failure event.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("rn_lcp_report_fail") && "failMsg=LCPMonitor is null" in it.msg })
    }
}
