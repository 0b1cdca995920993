/*
 * Renames a chat through its settings sheet. A signed-in user opens the chat with u22, which is
 * stored as Eve, clicks the settings row found by its label, types a new name into the latest
 * dialog and confirms it. The stored chat's nickname and the toolbar's text must then both become
 * Evie.
 */
package com.soltarex.chat

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.therouter.router.Navigator
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The chat settings' remark row opens the remark-name dialog; the confirmed name (through
 * ChatSwitchFunction case 1) becomes the stored chat's nickname and the chat's title.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRemarkTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aRemarkSetInTheSettingsRenamesTheChat() {
        signIn("u21")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u21"); addProperty("user_id", "u21") })
        val center = restartImDataCenterWith(Chat().apply { chatId = "u22"; nickname = "Eve" })

        val activity = openChat("u22")
        // Waiting for Eve first means the chat was loaded before the rename, so Evie in the checks
        // below can only come from the dialog.
        awaitTrue("the chat shown") { activity.chat?.nickname == "Eve" }

        settingRow(activity, "\u8bbe\u7f6e\u5907\u6ce8\u540d").performClick()
        // The dialog the row's click opened is the latest one Robolectric has seen.
        val remarkDialog = ShadowDialog.getLatestDialog()
        remarkDialog.findViewById<EditText>(com.soltarex.base.R.id.editName).setText("Evie")
        remarkDialog.findViewById<TextView>(com.soltarex.base.R.id.confirmBtn).performClick()

        awaitTrue("the chat renamed in the store") { center.chatData.getChat("u22")?.nickname == "Evie" }
        awaitTrue("the new name as the chat's title") { texts(activity.binding.toolBar).contains("Evie") }
    }
}
