package com.lorvodex.longlink

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorvodex.longlink.utils.LongLinkDNS
import com.soltarex.campus.MainActivity
import com.soltarex.chat.awaitTrue
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.KvStore

/**
 * The long link's address lookup, as the start schedules it: once a screen brings the app to the
 * foreground (the process lifecycle the start observes), the server's answer becomes the link's
 * default address and is kept for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class LongLinkAddressTest {

    @Test
    fun theForegroundAppTakesTheServersAddress() {
        // The lookup runs once a process and then every TTL: as in a fresh process, none is pending.
        LongLinkDNS.refreshFuture?.cancel(false)
        LongLinkDNS.refreshFuture = null
        LongLinkDNS.ipConfigs.clear()
        KvStore.getDefault().remove2("longlink_ip_config")
        // The start adds the process observer once a process, through the main looper; the test
        // classes share one process, and Robolectric drops what a test left on that looper.
        if (LongLinkGlobal.initFinished.get() && ProcessLifecycleOwner.get().lifecycle.let { it as LifecycleRegistry }.observerCount == 0) {
            LifecycleRegistrar.run()
        }

        Robolectric.buildActivity(MainActivity::class.java).setup()

        awaitTrue("the server's address, kept", 30_000) { KvStore.getDefault().containsKey("longlink_ip_config") }
        val kept = JSONObject(KvStore.getDefault().getString("longlink_ip_config", ""))
            .getJSONObject("data").getJSONArray("config_list").getJSONObject(0)
        val address = LongLinkDNS.ipConfigs["default"]!!
        assertEquals(kept.getInt("port"), address.port.toInt() and 0xffff) // the link's port type is the native unsigned short
        assertEquals(kept.getJSONObject("dns").getString("chost"), address.domesticHost)
    }

    /** A kept answer whose list names another protocol before rtp still gives the link its rtp address. */
    @Test
    fun anEntryOfAnotherProtocolIsPassedOver() {
        LongLinkDNS.ipConfigs.remove("im")
        val rtp = JSONObject().put("protocol", "rtp").put("group", "im").put("port", 5222).put("reconnect_mode", 0)
            .put("channel", "im").put("dns", JSONObject().put("chost", "rtp.example").put("china", JSONArray().put("10.0.0.1"))
                .put("ohost", "rtp-overseas.example").put("out", JSONArray().put("10.0.0.2")))
        val answer = JSONObject().put("success", true).put("code", 0).put("data", JSONObject().put("ttl", 300)
            .put("config_list", JSONArray().put(JSONObject().put("protocol", "quic")).put(rtp)))

        LongLinkDNS.handleDnsResponse(answer.toString(), true)

        assertEquals("rtp.example", LongLinkDNS.ipConfigs["im"]?.domesticHost)
    }
}
