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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
