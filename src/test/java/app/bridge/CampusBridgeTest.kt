/*
 * Robolectric tests that open a React Native page through its route, take the page's
 * ReactXYBridgeModule, and call bridge methods by name with a React argument map and a
 * PromiseAnswer. Each answer arrives as a JSON string in the PromiseAnswer's queue and is polled
 * with a ten-second limit. The tests read its code (0 on success, negative on failure), its data
 * and its message. Side effects are checked through Robolectric shadows and shared recorders: the
 * next started activity from Routes, an RxBus subscription, the clipboard service and the content
 * resolver's inserts.
 */
package app.bridge

import com.lorvodex.xhsreactnative.ui.PromiseAnswer
import com.facebook.react.bridge.Arguments
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import com.soltarex.campus.Routes
import com.soltarex.chat.awaitTrue
import com.soltarex.webview.activity.WebViewActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import androidx.test.core.app.ApplicationProvider
import com.soltarex.common.chat.GroupDissolveEvent
import eventbus.RxBus
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * JS calls from an RN page's XY bridge reach the campus plugins: openHtmlLinkForCampus opens the web page, a
 * cross-platform group event is reposted to the app, the device plugin reads the clipboard, saveCampusImage puts
 * the page's image in the gallery.
 */
@RunWith(RobolectricTestRunner::class)
class CampusBridgeTest {

    /** Opens an RN page through its route and answers its context's XY bridge module. */
    private fun openRnPageBridge(): ReactXYBridgeModule {
        return openCampusRnPage().getNativeModule(ReactXYBridgeModule::class.java)
    }

    @Test
    fun rnPageOpensAWebPageThroughTheCampusBridge() {
        val bridge = openRnPageBridge()
        val answer = PromiseAnswer()
        val link = "https://campus.example/activity?id=7"
        // The link is passed under the map's link key. The answer is read before the looper is
        // idled, so code 0 and data.success arrive ahead of the page start.
        bridge.call("openHtmlLinkForCampus", Arguments.createMap().apply { putString("link", link) }, answer)
        val result = JSONObject(answer.answers.poll(10, TimeUnit.SECONDS)!!)
        assertEquals(0, result.getInt("code"))
        assertEquals(true, result.getJSONObject("data").getBoolean("success"))

        // Idling the main looper first lets any start posted to it happen before Routes is read.
        ShadowLooper.idleMainLooper()
        val web = Routes.nextStarted()
        assertNotNull(web)
        assertEquals(WebViewActivity::class.java.name, web!!.component!!.className)
        // The web page receives the link unchanged in its url extra.
        assertEquals(link, web.getStringExtra("url"))

        val blank = PromiseAnswer()
        // An empty map carries no link, so the call answers code -1.
        bridge.call("openHtmlLinkForCampus", Arguments.createMap(), blank)
        assertEquals(-1, JSONObject(blank.answers.poll(10, TimeUnit.SECONDS)!!).getInt("code"))
    }

    @Test
    fun aFriendApplyOrRemarkWithoutItsUserOrAXuexinAuthAnswersItsFailure() {
        val bridge = openRnPageBridge()
        // Both calls carry only an apply_reason and no user data. Each answers code -1 with its
        // own message, and awaitTrue waits until that answer has been queued.
        for ((method, message) in listOf("userApplyFriend" to "用户信息错误申请失败", "userRemarkName" to "用户信息错误修改失败")) {
            val answer = PromiseAnswer()
            bridge.call(method, Arguments.createMap().apply { putString("apply_reason", "hi") }, answer)
            awaitTrue("the $method answer") { answer.answers.isNotEmpty() }
            val result = JSONObject(answer.answers.poll(10, TimeUnit.SECONDS)!!)
            assertEquals(-1, result.getInt("code"))
            assertEquals(message, result.getString("message"))
        }
        val auth = PromiseAnswer()
        // The auth call is checked by its code alone.
        bridge.call("openXuexinAuth", Arguments.createMap(), auth)
        awaitTrue("the openXuexinAuth answer") { auth.answers.isNotEmpty() }
        assertEquals(-10000, JSONObject(auth.answers.poll(10, TimeUnit.SECONDS)!!).getInt("code"))
    }

    @Test
    fun aGroupEventSentFromTheRnPageReachesTheApp() {
        val bridge = openRnPageBridge()
        // The queue has capacity one because one event is expected; add throws
        // IllegalStateException if a second event arrives.
        val dissolved = ArrayBlockingQueue<String>(1)
        val subscription = RxBus.observe(GroupDissolveEvent::class.java).subscribe { dissolved.add(it.groupId) }

        val answer = PromiseAnswer()
        // The data is a JSON string, and its group_id is expected to come back as the
        // GroupDissolveEvent's groupId.
        bridge.call("sendCrossPlatformEvent", Arguments.createMap().apply {
            putString("eventKey", "groupDissolveEvent")
            putString("data", """{"group_id":"g7"}""")
        }, answer)
        assertEquals(0, JSONObject(answer.answers.poll(10, TimeUnit.SECONDS)!!).getInt("code"))
        assertEquals("g7", dissolved.poll(10, TimeUnit.SECONDS))
        // Disposing the subscription keeps it from outliving the test on the shared bus.
        subscription.dispose()
    }

    @Test
    fun theRnPageReadsTheClipboardThroughTheDeviceBridge() {
        val bridge = openRnPageBridge()
        val clipboard = ApplicationProvider.getApplicationContext<Application>().getSystemService(ClipboardManager::class.java)
        // The clip is set on the application's ClipboardManager, and the bridge answer must carry
        // exactly its text.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "campus code 8812"))

        val answer = PromiseAnswer()
        bridge.call("getPasteBoard", Arguments.createMap(), answer)
        val result = JSONObject(answer.answers.poll(10, TimeUnit.SECONDS)!!)
        assertEquals(0, result.getInt("code"))
        assertEquals("campus code 8812", result.getString("data"))
    }

    @Test
    fun theRnPageSavesItsImageToTheGallery() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // These media permissions are granted before the page opens, so the save runs with them
        // already held.
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        val bridge = openRnPageBridge()

        val answer = PromiseAnswer()
        bridge.call("saveCampusImage", Arguments.createMap().apply {
            // Any small payload works here: four bytes, base64 with no line breaks. The png type
            // decides the mime type checked below.
            putString("base64string", android.util.Base64.encodeToString(byteArrayOf(1, 2, 3, 4), android.util.Base64.NO_WRAP))
            putString("type", "png")
        }, answer)
        assertEquals(0, JSONObject(answer.answers.poll(10, TimeUnit.SECONDS)!!).getInt("code"))
        // single() also fails unless exactly one insert was made. That insert must target the
        // external images collection under DCIM/Camera.
        val saved = Shadows.shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("DCIM/Camera", saved.contentValues.getAsString("relative_path"))
        assertEquals("image/png", saved.contentValues.getAsString("mime_type"))
    }

    @Test
    fun theRnPageGetsTheLocationWithApproximateLocationOnly() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Only coarse location is granted, and the answer must still carry a latitude.
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION")
        val bridge = openRnPageBridge()

        val answer = PromiseAnswer()
        bridge.call("getUserLocation", Arguments.createMap(), answer)
        val result = JSONObject(answer.answers.poll(10, TimeUnit.SECONDS)!!)
        assertEquals(0, result.getInt("code"))
        assertTrue(result.getJSONObject("data").has("latitude"))
    }

    @Test
    fun aNotePostAnswersItsSuccessOrWithoutItsImageItsFailure() {
        val bridge = openRnPageBridge()
        val post = PromiseAnswer()
        // Any non-empty base64 image with content is enough for code 0. The second call leaves out
        // the image key and answers -1.
        bridge.call("xhsPost", Arguments.createMap().apply { putString("content", "{}"); putString("image", "aGk=") }, post)
        assertEquals(0, JSONObject(post.answers.poll(10, TimeUnit.SECONDS)!!).getInt("code"))

        val noImage = PromiseAnswer()
        bridge.call("xhsPost", Arguments.createMap().apply { putString("content", "{}") }, noImage)
        assertEquals(-1, JSONObject(noImage.answers.poll(10, TimeUnit.SECONDS)!!).getInt("code"))
    }

    @Test
    fun anUploadWithoutItsFileAnswersItsFailure() {
        val bridge = openRnPageBridge()
        val answer = PromiseAnswer()
        // Only file_type is passed, with no file url. The call answers -1 with a message that
        // names the empty fileUrl parameter.
        bridge.call("uploadImage", Arguments.createMap().apply { putString("file_type", "avatar") }, answer)
        val result = JSONObject(answer.answers.poll(10, TimeUnit.SECONDS)!!)
        assertEquals(-1, result.getInt("code"))
        assertEquals("uploadImage失败，传参fileUrl为空", result.getString("message"))
    }
}
