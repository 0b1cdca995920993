package com.soltarex.share

import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.google.gson.JsonObject
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import com.soltarex.feed.findText
import com.soltarex.feed.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.soltarex.utils.view.TopToast
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import storage.KvStore

/**
 * RN pages ask for the share sheet through the campus bridge's showShareDialog. On a friend's
 * profile the sheet offers friend delete, which asks to confirm and ends the friendship on the
 * backend; a group's sheet offers its QR code, which opens the group's invite image in a sheet of
 * its own. Another user's profile offers block, which asks to confirm and blocks them on the backend;
 * an image sheet offers save, which puts the picture in the gallery, and the note app, which makes the
 * share card's image and hands it to the note SDK (here: not installed, so the user is told).
 */
@RunWith(RobolectricTestRunner::class)
class ShowShareDialogTest {

    private class Answer : Promise {
        override fun resolve(value: Any?) {}
        override fun reject(code: String?, message: String?, throwable: Throwable?) {}
    }

    /** The campus bridge module of an RN page, as the page's JS reaches it. */
    private fun rnPageBridge(): ReactXYBridgeModule = openCampusRnPage().getNativeModule(ReactXYBridgeModule::class.java)!!

    @Test
    fun aFriendIsDeletedFromTheProfileShareSheet() {
        Backend.start()
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-1"); addProperty("user_id", "u-1") })
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-1\",\"session\":\"s-1\"}")
        Backend.table("friends").add(JsonObject().apply { addProperty("user_id", "u-1"); addProperty("friend_id", "u-3") })
        val bridge = rnPageBridge()

        bridge.call("showShareDialog", Arguments.createMap().apply {
            putString("source", "profile")
            putString("content", """{"userId":"u-3","nickName":"Lin","relationType":1}""")
        }, Answer())
        val sheet = waitFor { ShadowDialog.getLatestDialog() as? CampusShareDialog }
        assertEquals("profile", sheet.scene)

        (findText(sheet.binding!!.root, "删除好友")!!.parent as View).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.soltarex.base.R.id.confirmBtn).performClick()

        waitFor { Backend.table("friends").isEmpty().takeIf { it } }
        waitFor { (!sheet.isShowing).takeIf { it } }
        assertTrue(Backend.table("friends").none { it.get("friend_id").asString == "u-3" })
        KvStore.forName("_account_info").clearAll()
    }

    @Test
    fun aGroupsQrCodeOpensItsInviteImage() {
        Backend.start()
        val bridge = rnPageBridge()
        bridge.call("showShareDialog", Arguments.createMap().apply {
            putString("source", "group_invite")
            putString("content", """{"groupId":"g-4","groupName":"Film club"}""")
            putString("image", "aW52aXRl")
        }, Answer())
        val sheet = waitFor { ShadowDialog.getLatestDialog() as? CampusShareDialog }
        assertEquals("group", sheet.scene)

        (findText(sheet.binding!!.root, "群二维码")!!.parent as View).performClick()

        val image = waitFor { (ShadowDialog.getLatestDialog() as? CampusShareDialog)?.takeIf { it !== sheet } }
        assertEquals("group_invite_image", image.scene)
        assertEquals("aW52aXRl", image.imageBase64)
        assertTrue(image.isShowing)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun aUserIsBlockedFromTheirProfileShareSheet() {
        Backend.start()
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-1"); addProperty("user_id", "u-1") })
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-1\",\"session\":\"s-1\"}")
        TopToast.currentToast = null
        val bridge = rnPageBridge()

        bridge.call("showShareDialog", Arguments.createMap().apply {
            putString("source", "profile")
            putString("content", """{"userId":"u-5","nickName":"Wen","relationType":2}""")
        }, Answer())
        val sheet = waitFor { ShadowDialog.getLatestDialog() as? CampusShareDialog }

        (findText(sheet.binding!!.root, "拉黑")!!.parent as View).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.soltarex.base.R.id.confirmBtn).performClick()

        waitFor { Backend.table("blocks").firstOrNull { it.get("target_id").asString == "u-5" } }
        assertEquals("u-1", Backend.table("blocks").single().get("user_id").asString)
        assertEquals("拉黑成功", waitFor { TopToast.currentToast }.messageTextView.text.toString())
        waitFor { (!sheet.isShowing).takeIf { it } }
        KvStore.forName("_account_info").clearAll()
    }

    /** The share sheet an RN page opens for a small PNG image from [source], with no toast shown yet. */
    private fun openImageShareSheet(source: String, externalLink: String): CampusShareDialog {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        TopToast.currentToast = null
        rnPageBridge().call("showShareDialog", Arguments.createMap().apply {
            putString("source", source)
            putString("image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
            putString("externalLink", externalLink)
        }, Answer())
        return waitFor { ShadowDialog.getLatestDialog() as? CampusShareDialog }
    }

    @Test
    fun theSharedImageIsSavedToTheGallery() {
        Backend.start()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        val sheet = openImageShareSheet("auth_success", "https://campus.example/auth")
        assertEquals("auth_success", sheet.scene)

        (findText(sheet.binding!!.root, "保存图片")!!.parent as View).performClick()

        assertEquals("图片已保存到相册", waitFor { TopToast.currentToast }.messageTextView.text.toString())
        val saved = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertTrue(saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("image_\\d+\\.png")))
        // the sheet closes half a second after the save
        waitFor { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); (!sheet.isShowing).takeIf { it } }
    }

    @Test
    fun theNoteShareTellsTheUserWhenTheNoteAppIsMissing() {
        Backend.start()
        val sheet = openImageShareSheet("school_star", "https://campus.example/star")
        assertEquals("image", sheet.scene)

        (findText(sheet.binding!!.root, "小红书")!!.parent as View).performClick()

        assertEquals("小红书未安装", waitFor { TopToast.currentToast }.messageTextView.text.toString())
        assertFalse(sheet.isShowing)
    }
}
