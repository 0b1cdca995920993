/*
 * Calls the JS bridge methods share and shareExternalImage with JSON messages and checks the
 * CampusShareDialog each opens. Each test registers one handler on a JsBridge over a WebView in a
 * bare AppCompatActivity and calls it. It then idles the main looper so the sheet is shown before
 * the latest dialog is read. The scene the sheet reports differs by method.
 */
package com.soltarex.share

import android.os.Looper
import com.tencent.smtt.sdk.WebView
import androidx.appcompat.app.AppCompatActivity
import app.jsbridge.handlers.ShareExternalImageHandler
import app.jsbridge.handlers.ShareHandler
import jsbridge.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A page's JS "share" call goes through the app's share service (found by ServiceLoader) and opens
 * the share bottom sheet with the page's link and the common share targets.
 */
@RunWith(RobolectricTestRunner::class)
class ShareSheetTest {

    @Test
    fun pageShareCallOpensTheShareSheet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bridge = JsBridge(WebView(activity))
        // Only the share handler is registered, so the call can reach nothing else.
        bridge.handlers["share"] = ShareHandler(activity)

        // callbackId tags the call for the bridge's reply; the test checks only the sheet.
        bridge.call("""{"method":"share","params":{"title":"Open day","desc":"Come along","url":"https://campus.example/open-day"},"callbackId":"7"}""")
        // The sheet opens from posted main-thread work, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet is CampusShareDialog)
        sheet as CampusShareDialog
        assertTrue(sheet.isShowing)
        // A plain page share uses scene common.
        assertEquals("common", sheet.scene)
        // At least one share target must be listed.
        assertTrue(sheet.binding!!.operationList.childCount > 0)
    }

    @Test
    fun pageImageShareWithNoImagesOpensTheShareSheet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bridge = JsBridge(WebView(activity))
        bridge.handlers["shareExternalImage"] = ShareExternalImageHandler(activity)

        // An empty images list still opens the sheet.
        bridge.call("""{"method":"shareExternalImage","params":{"title":"Poster","content":"Open day","images":[]},"callbackId":"8"}""")
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = ShadowDialog.getLatestDialog() as CampusShareDialog
        assertTrue(sheet.isShowing)
        // Image sharing reports scene common_image.
        assertEquals("common_image", sheet.scene)
    }
}
