package com.soltarex.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * campusx://chat opens the one-to-one chat with the user named by the userId extra; a text typed
 * and sent is stored in that chat and shown in the message list.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aSentTextIsStoredAndListed() {
        signIn("u7")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u7"); addProperty("user_id", "u7") })
        ImDataCenter.INSTANCE.release()
        awaitTrue("the IM data center released") { !ImDataCenter.INSTANCE.isInitialized() }
        ImDataCenter.INSTANCE.init(AccountUtils.getUserId(), "login")

        val navigator = Navigator("campusx://chat")
        navigator.extras.putString("userId", "u8")
        navigator.navigation()
        val intent = Routes.nextStarted()
        assertEquals(ChatActivity::class.java.name, intent!!.component!!.className)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()

        activity.binding.inputBox.binding.inputTextView.setText("see you at noon")
        activity.binding.inputBox.binding.sendBtn.performClick()

        awaitTrue("the message in the list") { texts(activity.binding.recyclerView).contains("see you at noon") }
        awaitTrue("the message stored in the chat") {
            ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc("u8", false, 0, Long.MAX_VALUE)
                .any { it.senderId == "u7" && it.content.contains("see you at noon") }
        }
    }

    @Test
    fun theSettingsSheetPinsTheChat() {
        signIn("u9")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u9"); addProperty("user_id", "u9") })
        val center = ImDataCenter.INSTANCE
        center.release()
        awaitTrue("the IM data center released") { !center.isInitialized() }
        center.init(AccountUtils.getUserId(), "login")
        awaitTrue("the IM database") { center.getDataBase() != null }
        center.chatData.insertOrUpdate(Chat().apply { chatId = "u10"; nickname = "Dana" })
        awaitTrue("the stored chat") { center.chatData.getChat("u10") != null }

        val navigator = Navigator("campusx://chat")
        navigator.extras.putString("userId", "u10")
        navigator.navigation()
        val activity = Robolectric.buildActivity(ChatActivity::class.java, Routes.nextStarted()).setup().get()
        awaitTrue("the chat shown") { activity.chat?.nickname == "Dana" }

        activity.binding.toolBar.binding.rightIcon.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.chatSettingList)
        awaitTrue("the setting rows") { list.childCount > 0 }
        val pinRow = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.itemTitle).text == "\u7f6e\u9876\u804a\u5929" }
        pinRow.findViewById<View>(R.id.itemSwitch).performClick()

        awaitTrue("the chat pinned in the store") { center.chatData.getChat("u10")?.isTop == true }
        assertTrue(Backend.table("chat").single { it.get("user_id").asString == "u9" && it.get("chat_user_id").asString == "u10" }.get("is_top").asBoolean)
    }
}
