package com.soltarex.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.chat.share.RecentChatsManager
import app.jsbridge.handlers.ShareHandler
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.share.CampusShareDialog
import com.tencent.smtt.sdk.WebView
import jsbridge.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Once the user's IM starts, their recent chats are synced as share targets; the share sheet
 * offers them, and tapping a group sends the shared page into that group chat as a card message
 * (through the GroupChatApi service that ServiceLoader finds).
 */
@RunWith(RobolectricTestRunner::class)
class ShareToChatTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun sharingAPageToARecentGroupSendsItsCard() {
        signIn("u1")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u1"); addProperty("user_id", "u1") })
        Backend.table("group").add(JsonObject().apply { addProperty("group_id", "g7"); addProperty("group_name", "Chess club") })
        Backend.table("group_member").add(JsonObject().apply {
            addProperty("group_id", "g7")
            addProperty("user_id", "u1")
            addProperty("nickname", "Me")
        })
        // What the account listener (IMOfflineManager) does when a user signs out and this one
        // signs in: the IM data center is released, then started for the user.
        restartImDataCenter()
        awaitTrue("the recent chats") { RecentChatsManager.recentChats.any { it.targetId == "g7" } }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bridge = JsBridge(WebView(activity))
        bridge.handlers["share"] = ShareHandler(activity)
        bridge.call("""{"method":"share","params":{"title":"Open day","desc":"Come along","url":"https://campus.example/open-day"},"callbackId":"7"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog() as CampusShareDialog

        val group = findText(sheet.binding!!.topShareLayout, "Chess club")!!
        clickableParent(group).performClick()

        var sent = emptyList<com.soltarex.chat.datacenter.database.entity.Message>()
        awaitTrue("the card in the group chat") {
            sent = ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc("g7", true, 0, Long.MAX_VALUE)
            sent.isNotEmpty()
        }
        val card = sent.single()
        assertTrue(card.isGroupChat)
        assertEquals("u1", card.senderId)
        assertEquals(3, card.contentType)
        assertTrue(card.content, card.content.contains("Open day"))
    }
}
