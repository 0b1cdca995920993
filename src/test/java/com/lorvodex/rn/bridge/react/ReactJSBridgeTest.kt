package com.lorvodex.rn.bridge.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An RN page's ReactJSBridge module keeps the page's items: setItem, getItem, removeItem. */
@RunWith(RobolectricTestRunner::class)
class ReactJSBridgeTest {

    private class Answer : Promise {
        var value: Any? = "unanswered"
        override fun resolve(value: Any?) {
            this.value = value
        }
        override fun reject(code: String?, message: String?, throwable: Throwable?) {
            value = "reject $code $message"
        }
    }

    private fun answer(call: (Promise) -> Unit): Any? = Answer().also(call).value

    @Test
    fun rnPageStoresReadsAndRemovesAnItem() {
        val bridge = openCampusRnPage()
            .getNativeModule(XhsReactJSBridgeModule::class.java)
        assertEquals("ReactJSBridge", bridge.name)

        val item = Arguments.createMap().apply {
            putString("key", "draft")
            putString("value", "hello")
        }
        assertEquals("success", answer { bridge.setItem(item, it) })
        assertEquals("hello", answer { bridge.getItem("draft", it) })
        assertEquals("success", answer { bridge.removeItem("draft", it) })
        assertEquals(null, answer { bridge.getItem("draft", it) })
    }
}
