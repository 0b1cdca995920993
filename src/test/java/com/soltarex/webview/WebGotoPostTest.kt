package com.soltarex.webview

import com.soltarex.campus.Routes
import com.soltarex.post.activity.CampusPostActivity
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

/** An H5 page's cbridge gotoPost opens the post composer with the page's text as the draft. */
@RunWith(RobolectricTestRunner::class)
class WebGotoPostTest {

    @Test
    fun webPageOpensTheComposerWithItsDraft() {
        Navigator("campusx://webview").withString("url", "https://campus.example/hike").navigation()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Routes.nextStarted()).setup().get()
        val web = page.binding.webView.view as android.webkit.WebView
        val bridge = shadowOf(web).getJavascriptInterface("cbridge") as JsBridge

        bridge.call("""{"method":"gotoPost","params":{"content":" 周末一起去爬山 ","category":10},"callbackId":"p1"}""")
        ShadowLooper.idleMainLooper()

        val intent = Routes.nextStarted()!!
        assertEquals(CampusPostActivity::class.java.name, intent.component!!.className)
        val composer = Robolectric.buildActivity(CampusPostActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("周末一起去爬山", composer.binding.contentEt.text.toString())
    }
}
