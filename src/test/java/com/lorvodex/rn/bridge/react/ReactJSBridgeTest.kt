package com.lorvodex.rn.bridge.react

import app.zalsavan.ReactBundleManager2
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.lorvodex.xhsreactnative.ui.XhsReactActivity
import com.soltarex.campus.Routes
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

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
        // The page's bundle and the base bundle, as the hot update leaves them.
        for ((bundle, file) in listOf("hammer-app" to "main.android.jsbundle", "c-campus" to "business.android.jsbundle")) {
            File(ReactBundleManager2.getBundleDir(bundle)).mkdirs()
            File(ReactBundleManager2.getBundleDir(bundle), file).writeText("// $bundle")
        }
        Navigator("campusx://rn/c-campus/main").navigation()
        val page = Robolectric.buildActivity(XhsReactActivity::class.java, Routes.nextStarted()).setup().get()
        ShadowLooper.idleMainLooper()
        val bridge = page.reactView!!.getReactInstanceManager()!!.currentReactContext!!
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
