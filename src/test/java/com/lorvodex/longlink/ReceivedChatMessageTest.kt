package com.lorvodex.longlink

import app.account.AccountUtils
import app.event.ChatEnvelope
import app.event.ChatMessageProto
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.signIn
import com.soltarex.chat.texts
import com.therouter.router.Navigator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Socket
import java.net.URL

/**
 * A message another user sends over the long link is pushed by the server to this device's link;
 * the app's receiver (MediaHelper) stores it in the chat with that user, and the open chat screen
 * shows it.
 */
@RunWith(RobolectricTestRunner::class)
class ReceivedChatMessageTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aMessageFromTheOtherUserIsPushedStoredAndShown() {
        listOf("u30", "u31").forEach { u -> Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-$u"); addProperty("user_id", u) }) }
        signIn("u31")
        ImDataCenter.INSTANCE.release()
        awaitTrue("the IM data center released") { !ImDataCenter.INSTANCE.isInitialized() }
        ImDataCenter.INSTANCE.init(AccountUtils.getUserId(), "login")
        val navigator = Navigator("campusx://chat")
        navigator.extras.putString("userId", "u30")
        navigator.navigation()
        val activity = Robolectric.buildActivity(ChatActivity::class.java, Routes.nextStarted()).setup().get()
        // This device's link signs in as u31 with its first message (acked once signed in).
        activity.binding.inputBox.binding.inputTextView.setText("are you coming?")
        activity.binding.inputBox.binding.sendBtn.performClick()
        awaitTrue("the first message acked") {
            ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc("u30", false, 0, Long.MAX_VALUE).any { it.msgId.isNotEmpty() }
        }

        // u30, on a link of its own, answers.
        val gateway = JSONObject(URL(Backend.url + "api/longlink/gateway").readText()).getJSONObject("data")
        Socket(gateway.getString("host"), gateway.getInt("port")).use { socket ->
            val out = DataOutputStream(socket.getOutputStream())
            val input = DataInputStream(socket.getInputStream())
            fun frame(kind: Int, id: String, name: String, body: ByteArray) {
                out.writeInt(kind); out.writeUTF(id); out.writeUTF(name); out.writeInt(body.size); out.write(body); out.flush()
            }
            fun answer(): String {
                input.readInt(); input.readUTF(); val error = input.readUTF(); input.readFully(ByteArray(input.readInt())); return error
            }
            frame(1, "u30", "s-u30", ByteArray(0))
            assertEquals("", answer())
            val reply = ChatMessageProto.newBuilder().setUuid("r-1").setSenderId("u30").setReceiverId("u31")
                .setContentType(1).setContent("on my way").setCreateTime(System.currentTimeMillis()).build()
            frame(3, "up-1", "campus25", ChatEnvelope.DEFAULT_INSTANCE.toBuilder().apply { setChatSendMessage(reply) }.build().toByteArray())
            assertEquals("", answer())
        }

        awaitTrue("the reply stored in the chat with u30") {
            ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc("u30", false, 0, Long.MAX_VALUE)
                .any { it.senderId == "u30" && it.content.contains("on my way") }
        }
        awaitTrue("the reply on the chat screen") { texts(activity.binding.recyclerView).contains("on my way") }
    }
}
