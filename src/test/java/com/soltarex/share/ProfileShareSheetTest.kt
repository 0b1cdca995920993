package com.soltarex.share

import android.view.View
import app.zalsavan.ReactBundleManager2
import backend.Backend
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.google.gson.JsonObject
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule
import com.lorvodex.xhsreactnative.ui.XhsReactActivity
import com.soltarex.campus.Routes
import com.soltarex.feed.findText
import com.soltarex.feed.waitFor
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import storage.KvStore
import java.io.File

/**
 * A profile page (RN) asks for the share sheet through the campus bridge's showShareDialog; on a
 * friend's profile the sheet offers friend delete, which asks to confirm and ends the friendship on
 * the backend.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileShareSheetTest {

    private class Answer : Promise {
        override fun resolve(value: Any?) {}
        override fun reject(code: String?, message: String?, throwable: Throwable?) {}
    }

    @Test
    fun aFriendIsDeletedFromTheProfileShareSheet() {
        Backend.start()
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-1"); addProperty("user_id", "u-1") })
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-1\",\"session\":\"s-1\"}")
        Backend.table("friends").add(JsonObject().apply { addProperty("user_id", "u-1"); addProperty("friend_id", "u-3") })
        for ((bundle, file) in listOf("hammer-app" to "main.android.jsbundle", "c-profile" to "business.android.jsbundle")) {
            File(ReactBundleManager2.getBundleDir(bundle)).mkdirs()
            File(ReactBundleManager2.getBundleDir(bundle), file).writeText("// $bundle")
        }
        Navigator("campusx://rn/c-profile/main-page?userId=u-3").navigation()
        val page = Robolectric.buildActivity(XhsReactActivity::class.java, Routes.nextStarted()).setup().get()
        ShadowLooper.idleMainLooper()
        val bridge = page.reactView!!.getReactInstanceManager()!!.currentReactContext!!.getNativeModule(ReactXYBridgeModule::class.java)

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
}
