package com.lorvodex.longlink

import com.soltarex.chat.openChat
import app.event.ChatAck
import app.event.ChatEnvelope
import app.event.ChatMessageProto
import backend.Backend
import chat.ChatRepository
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.restartImDataCenter
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.conversation.ChatViewModel
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.messagepage.view.MessageActivity
import com.soltarex.chat.messagepage.view.MessageListFragment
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
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

/**
 * A message another user sends over the long link is pushed by the server to this device's link;
 * the app's receiver (MediaHelper) stores it in the chat with that user, and the open chat screen
 * shows it. A message its sender takes back is revoked here too (the server's revoke request).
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
        signInWithSessions("u31", "u30")
        val activity = openChat("u30")
        // This device's link signs in as u31 with its first message (acked once signed in).
        activity.binding.inputBox.binding.inputTextView.setText("are you coming?")
        activity.binding.inputBox.binding.sendBtn.performClick()
        awaitAck("u30")

        sendOverOwnLink("u30", "u31", "on my way")

        awaitTrue("the reply stored in the chat with u30") {
            ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc("u30", false, 0, Long.MAX_VALUE)
                .any { it.senderId == "u30" && it.content.contains("on my way") }
        }
        awaitTrue("the reply on the chat screen") { texts(activity.binding.recyclerView).contains("on my way") }
    }

    @Test
    fun aMessageItsSenderTakesBackIsRevokedHere() {
        signInWithSessions("u33", "u32")
        ChatRepository(ChatViewModel().apply { pendingText = "u32" }).sendMessage("hi", 1)
        awaitAck("u32")
        val id = sendOverOwnLink("u32", "u33", "wrong chat, sorry")
        awaitTrue("the message stored") { ImDataCenter.INSTANCE.messageData.getMessageByMsgId("u32", id) != null }

        val http = URL(Backend.url + "api/im/message/revoke").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("X-Auth-Token", "s-u32")
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.outputStream.use { it.write("message_id=$id".toByteArray()) }
        assertEquals(true, JSONObject(http.inputStream.bufferedReader().readText()).get("data"))

        awaitTrue("the message revoked here") { ImDataCenter.INSTANCE.messageData.getMessageByMsgId("u32", id)?.contentType == 0 }
    }

    /** A message that comes over the long link while the chat is closed shows on its inbox row, unread, under its sender's name. */
    @Test
    fun aMessageFromTheOtherUserShowsOnItsInboxRow() {
        Backend.table("users").add(JsonObject().apply { addProperty("user_id", "u34"); add("info", JsonObject().apply { addProperty("nickname", "Ida") }) })
        signInWithSessions("u35", "u34")
        ChatRepository(ChatViewModel().apply { pendingText = "u34" }).sendMessage("hi", 1)
        awaitAck("u34")
        val id = sendOverOwnLink("u34", "u35", "see you at noon")
        awaitTrue("the message stored") { ImDataCenter.INSTANCE.messageData.getMessageByMsgId("u34", id) != null }

        Navigator("campusx://message").navigation()
        val activity = Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()
        val page = (activity.supportFragmentManager.fragments.single() as MessageListFragment).messagePageView
        awaitTrue("the row's name and unread message") { texts(page.msgRecyclerView).containsAll(listOf("Ida", "see you at noon")) }
    }

    /** The server knows both users' sessions; this device is signed in as [me] with a fresh IM store. */
    private fun signInWithSessions(me: String, other: String) {
        listOf(me, other).forEach { u -> Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-$u"); addProperty("user_id", u) }) }
        signIn(me)
        restartImDataCenter()
    }

    private fun awaitAck(chatId: String) = awaitTrue("the first message acked") {
        ImDataCenter.INSTANCE.messageData.getMessageByTimeDesc(chatId, false, 0, Long.MAX_VALUE).any { it.msgId.isNotEmpty() }
    }

    /** [user], signed in on a long link of its own, sends [text] to [to]; the server's message id. */
    private fun sendOverOwnLink(user: String, to: String, text: String): String {
        val gateway = JSONObject(URL(Backend.url + "api/longlink/gateway").readText()).getJSONObject("data")
        Socket(gateway.getString("host"), gateway.getInt("port")).use { socket ->
            val out = DataOutputStream(socket.getOutputStream())
            val input = DataInputStream(socket.getInputStream())
            fun frame(kind: Int, id: String, name: String, body: ByteArray) {
                out.writeInt(kind); out.writeUTF(id); out.writeUTF(name); out.writeInt(body.size); out.write(body); out.flush()
            }
            fun answer(): ByteArray {
                input.readInt(); input.readUTF()
                assertEquals("", input.readUTF())
                return ByteArray(input.readInt()).also { input.readFully(it) }
            }
            frame(1, user, "s-$user", ByteArray(0))
            answer()
            val message = ChatMessageProto.newBuilder().setUuid("r-$user-$to").setSenderId(user).setReceiverId(to)
                .setContentType(1).setContent(text).setCreateTime(System.currentTimeMillis()).build()
            frame(3, "up-1", "campus25", ChatEnvelope.DEFAULT_INSTANCE.toBuilder().apply { setChatSendMessage(message) }.build().toByteArray())
            return (ChatEnvelope.DEFAULT_INSTANCE.parserForType.parseFrom(answer()).payload_ as ChatAck).messageId
        }
    }
}
