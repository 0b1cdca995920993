/*
 * Opens a campus RN page and takes its bridge module. It calls saveImage with eight bytes,
 * base64-encoded, and a "png" type, then waits for the JSON answer. Finally it checks that some
 * .png file in the app's media folder holds exactly those bytes.
 */
package app.react

import com.lorvodex.xhsreactnative.ui.PromiseAnswer
import android.app.Application
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.bridge4.MediaStorage
import com.facebook.react.bridge.Arguments
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** An RN page saves a base64 image through the ZenvoLio plugin's saveImage: the picture is written to the app's media folder. */
@RunWith(RobolectricTestRunner::class)
class ZenvoLioSaveImageTest {

    @Test
    fun rnPageSavesABase64ImageToTheMediaFolder() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // On Android 13 and later the app counts storage as granted through the media permissions.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO")
        // The `!!` fails the test at once if the page has no such module registered.
        val bridge = openCampusRnPage().getNativeModule(ReactXYBridgeModule::class.java)!!
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10)

        val answer = PromiseAnswer()
        bridge.call("saveImage", Arguments.createMap().apply {
            putString("type", "png")
            putString("base64string", Base64.encodeToString(png, Base64.DEFAULT))
        }, answer)
        var reply: String? = null
        // Pumps the main looper and polls the answer queue for 100 ms per round, up to 100 rounds,
        // so the wait is roughly 10 s.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            reply = answer.answers.poll(100, TimeUnit.MILLISECONDS)
            if (reply != null) break
        }
        val result = JSONObject(reply!!)
        // The raw reply is the assertion message, so a failure shows the whole answer.
        assertEquals(reply, 0, result.getInt("code"))
        val saved = MediaStorage.getMediaDir(app).listFiles { f -> f.name.endsWith(".png") }!!
        // Uses `any`, because the media folder may already hold other .png files.
        assertTrue(saved.any { it.readBytes().contentEquals(png) })
    }
}
