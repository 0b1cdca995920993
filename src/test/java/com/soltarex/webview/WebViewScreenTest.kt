package com.soltarex.webview

import com.soltarex.campus.Routes
import com.soltarex.webview.activity.WebViewActivity
import com.therouter.router.Navigator
import jsbridge.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** campusx://webview opens the H5 page with its title; the page's cbridge calls reach the screen (setTitle). */
@RunWith(RobolectricTestRunner::class)
class WebViewScreenTest {

    @Test
    fun webRouteLoadsThePageAndItsBridgeSetsTheTitle() {
        val url = "https://campus.example/activity?id=7"
        Navigator("campusx://webview").withString("url", url).withString("title", "活动").navigation()
        val intent = Routes.nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = page.binding.webView.view as android.webkit.WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals("活动", page.binding.tvTitle1.text.toString())

        val bridge = shadowOf(web).getJavascriptInterface("cbridge") as JsBridge
        bridge.call("""{"method":"setTitle","params":{"title":"报名"},"callbackId":"t1"}""")
        ShadowLooper.idleMainLooper()
        assertEquals("报名", page.binding.tvTitle1.text.toString())
    }
}
