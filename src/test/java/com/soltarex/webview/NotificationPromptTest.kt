package com.soltarex.webview

import android.content.Intent
import android.provider.Settings
import com.soltarex.campus.Routes
import com.soltarex.webview.activity.WebViewActivity
import com.soltarex.webview.dialog.NotificationPermissionDialog
import com.therouter.router.Navigator
import config3.ConfigHolder
import config3.XYConfigCenterImpl
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import storage.KvStore

/** The second visit to the online activity's web page asks for notifications; its confirm opens the app's notification settings. */
@RunWith(RobolectricTestRunner::class)
class NotificationPromptTest {

    @Before
    fun forgetTheCachedActivityConfig() {
        // The config center pins a key's first read; an earlier web page of the run read this one before it was set.
        val cache = XYConfigCenterImpl::class.java.getDeclaredField("valueCache").apply { isAccessible = true }
        (cache.get(ConfigHolder.instance) as MutableMap<*, *>).remove("campus_2026_cny_enter")
    }

    @After
    fun clearStores() {
        KvStore.forName("config_product_mmkv").clearAll()
        KvStore.forName("webview_enter_count").clearAll()
    }

    @Test
    fun secondVisitToTheActivityPageAsksForNotifications() {
        val url = "https://campus.example/cny2026/index?from=banner"
        RuntimeEnvironment.getApplication()
        KvStore.forName("config_product_mmkv").putString2("campus_2026_cny_enter",
            com.google.gson.Gson().toJson("""{"activity_online":true,"activity_url":"campus.example/cny2026"}"""))
        KvStore.forName("webview_enter_count").putInt2("webview_enter_count", 1)

        Navigator("campusx://webview").withString("url", url).withString("title", "新春").navigation()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Routes.nextStarted()).setup().get()
        val web = page.binding.webView.view as android.webkit.WebView
        shadowOf(web).webViewClient.onPageFinished(web, url)
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog() as NotificationPermissionDialog
        assertTrue(dialog.isShowing)
        assertEquals(2, KvStore.forName("webview_enter_count").getInt("webview_enter_count", 0))

        dialog.binding.confirmButton.performClick()
        ShadowLooper.idleMainLooper()
        val settings: Intent = shadowOf(page).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(page.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertFalse(dialog.isShowing)
    }
}
