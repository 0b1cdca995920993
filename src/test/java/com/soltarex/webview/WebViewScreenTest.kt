package com.soltarex.webview

import android.provider.Settings
import android.view.View
import app.events2.DefaultImageResultEvent
import com.soltarex.chat.awaitTrue
import eventbus.RxBus
import com.google.gson.Gson
import com.soltarex.campus.Routes
import com.soltarex.webview.dialog.NotificationPermissionDialog
import com.soltarex.webview.activity.WebViewActivity
import com.therouter.router.Navigator
import jsbridge.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import storage.KvStore
import config3.clearServedConfigs
import config3.serveConfig

/**
 * campusx://webview opens the H5 page with its title; the page's cbridge calls reach the screen (setTitle).
 * On the second visit to the running campaign's page, without notification permission, the page asks
 * the user to turn notifications on; confirming opens the app's notification settings. The page's
 * gotoPost opens the post composer with the page's text as the draft; its openAlbumPicker shows the
 * loading while the picked images upload and hides it when they end.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewScreenTest {

    @Test
    fun webRouteLoadsThePageAndItsBridgeSetsTheTitle() {
        val url = "https://campus.example/activity?id=7"
        Navigator("campusx://webview").withString("url", url).withString("title", "活动").navigation()
        // Navigation only records the intent; the activity exists once Robolectric builds it from
        // that intent below.
        val intent = Routes.nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = page.binding.webView.view as android.webkit.WebView
        // The url extra is loaded unchanged, query string included.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals("活动", page.binding.tvTitle1.text.toString())

        val bridge = shadowOf(web).getJavascriptInterface("cbridge") as JsBridge
        // Each call is a JSON object with method, params and callbackId, and its effect on the
        // title is visible only after the main looper idles.
        bridge.call("""{"method":"setTitle","params":{"title":"报名"},"callbackId":"t1"}""")
        ShadowLooper.idleMainLooper()
        assertEquals("报名", page.binding.tvTitle1.text.toString())
    }

    @Test
    fun theCampaignPageAsksToTurnOnNotificationsOnTheSecondVisit() {
        // Gson().toJson of a String gives that string quoted and escaped, so the served value is a
        // JSON string literal holding the campaign object.
        serveConfig("campus_2026_cny_enter", Gson().toJson("""{"activity_online":true,"activity_url":"campus.example/cny"}"""))
        // A stored count of 1 makes this the second visit: opening the page raises it to 2, which
        // is asserted below.
        KvStore.forName("webview_enter_count").putInt2("webview_enter_count", 1)
        val url = "https://campus.example/cny?from=map"
        Navigator("campusx://webview").withString("url", url).withString("title", "新年").navigation()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Routes.nextStarted()).setup().get()
        val web = page.binding.webView.view as android.webkit.WebView

        // The page's finished-load hook is called directly on the client the activity installed,
        // and the prompt is raised from it.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        ShadowLooper.idleMainLooper()

        val prompt = ShadowDialog.getLatestDialog() as NotificationPermissionDialog
        assertEquals(true, prompt.isShowing)
        assertEquals(2, KvStore.forName("webview_enter_count").getInt("webview_enter_count", 0))
        prompt.binding.confirmButton.performClick()
        ShadowLooper.idleMainLooper()
        // The settings screen is started through the application's started-activity queue, not
        // through Routes.
        val settings = shadowOf(page.application).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(false, prompt.isShowing)
        // Removes the served campaign config so later tests don't see it.
        clearServedConfigs()
    }

    @Test
    fun thePagesGotoPostOpensTheComposerWithItsDraft() {
        Navigator("campusx://webview").withString("url", "https://campus.example/topic").withString("title", "话题").navigation()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Routes.nextStarted()).setup().get()
        val bridge = shadowOf(page.binding.webView.view as android.webkit.WebView).getJavascriptInterface("cbridge") as JsBridge

        // The content has spaces at both ends; the draft keeps it trimmed, " Lost keys by the
        // library " becoming "Lost keys by the library".
        bridge.call("""{"method":"gotoPost","params":{"content":" Lost keys by the library ","category":3},"callbackId":"p1"}""")
        ShadowLooper.idleMainLooper()

        val composer = Routes.nextStarted()!!
        assertEquals("com.soltarex.post.activity.CampusPostActivity", composer.component!!.className)
        // The draft_cache extra carries the draft as a JSON string.
        val draft = org.json.JSONObject(composer.getStringExtra("draft_cache")!!)
        assertEquals("Lost keys by the library", draft.getString("content"))
        assertEquals(3, draft.getInt("category"))
    }

    @Test
    fun theAlbumUploadHidesTheLoadingWhenItEnds() {
        Navigator("campusx://webview").withString("url", "https://campus.example/form").navigation()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Routes.nextStarted()).setup().get()
        val web = page.binding.webView.view as android.webkit.WebView
        val bridge = shadowOf(web).getJavascriptInterface("cbridge") as JsBridge

        bridge.call("""{"method":"openAlbumPicker","params":{"maxCount":1},"callbackId":"a1"}""")
        // The picker only starts here; the picked images arrive later as an RxBus event.
        assertEquals("com.soltarex.album.select.core.MaterialSelectActivity", Routes.nextStarted()!!.component!!.className)
        // The path names no file on disk; the check below needs only that the upload ends and
        // answers callback a1.
        RxBus.post(DefaultImageResultEvent(arrayListOf("/nowhere/photo.jpg")))
        // The upload is over once the JavaScript evaluated on the web view mentions a1; awaitTrue
        // polls until it does.
        awaitTrue("the upload's answer") { shadowOf(web).lastEvaluatedJavascript?.contains("a1") == true }
        assertEquals(View.GONE, page.binding.loadingView.visibility)
    }
}
