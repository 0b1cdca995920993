package com.lorvodex.longlink

import com.soltarex.chat.openChat
import app.account.AccountUtils
import backend.Backend
import chat.ChatRepository
import com.google.gson.JsonObject
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.restartImDataCenter
import com.soltarex.chat.conversation.ChatViewModel
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.signIn
import com.soltarex.chat.texts
import com.soltarex.campus.Routes
import com.soltarex.chat.conversation.ChatActivity
import com.therouter.router.Navigator
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start inits the long link and starts its IM client; a message the chat screen's
 * repository sends goes over the long link to the server, and the server's ack comes back into
 * the stored message (its server message id); a message the server turns away (no such session)
 * is marked failed; a message sent over the long link is in the history its receiver's chat
 * screen loads.
 */
@RunWith(RobolectricTestRunner::class)
class LongLinkChatTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aSentChatMessageReachesTheServerAndItsAckComesBack() {
        signIn("u5")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u5"); addProperty("user_id", "u5") })
        ImDataCenter.INSTANCE.init(AccountUtils.getUserId(), "login")
        val viewModel = ChatViewModel().apply { pendingText = "u6" }

        val sent = ChatRepository(viewModel).sendMessage("see you at eight", 1)

        var row: JsonObject? = null
        awaitTrue("the message on the server") {
            row = Backend.table("message").firstOrNull { it.get("uuid")?.asString == sent.uuid }
            row != null
        }
        assertEquals("u5", row!!.get("sender_id").asString)
        assertEquals("u6", row!!.get("receiver_id").asString)
        assertTrue(row!!.get("content").asString.contains("see you at eight"))
        val serverId = row!!.get("id").asString
        awaitTrue("the ack in the stored message") {
            ImDataCenter.INSTANCE.messageData.getMessageByUuid("u6", sent.uuid)?.msgId == serverId
        }
    }

    @Test
    fun aMessageTheServerTurnsAwayIsMarkedFailed() {
        // Signed in on the phone, but the server knows no such session.
        signIn("u40")
        ImDataCenter.INSTANCE.init(AccountUtils.getUserId(), "login")
        val viewModel = ChatViewModel().apply { pendingText = "u41" }

        val sent = ChatRepository(viewModel).sendMessage("anyone there?", 1)

        awaitTrue("the message marked failed") {
            ImDataCenter.INSTANCE.messageData.getMessageByUuid("u41", sent.uuid)?.pushStatus == 1
        }
        assertFalse(Backend.table("message").any { it.get("uuid")?.asString == sent.uuid })
    }

    @Test
    fun aMessageSentOverTheLinkIsInTheReceiversChatHistory() {
        signIn("u30")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u30"); addProperty("user_id", "u30") })
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u31"); addProperty("user_id", "u31") })
        restartImDataCenter()
        val sent = ChatRepository(ChatViewModel().apply { pendingText = "u31" }).sendMessage("bring the map", 1)
        var row: JsonObject? = null
        awaitTrue("the message on the server") {
            row = Backend.table("message").firstOrNull { it.get("uuid")?.asString == sent.uuid }
            row != null
        }
        Backend.table("chat").add(JsonObject().apply {
            addProperty("user_id", "u31")
            addProperty("chat_user_id", "u30")
            addProperty("max_store_id", row!!.get("store_id").asInt)
        })

        // The receiver, on a phone that holds none of it, syncs its chats and opens the one with the sender.
        signIn("u31")
        restartImDataCenter()
        var synced = false
        ImDataCenter.INSTANCE.updateChatsByServer().subscribe({}, { throw AssertionError(it) }, { synced = true })
        awaitTrue("the synced chat") { synced && ImDataCenter.INSTANCE.chatData.getChat("u30") != null }
        val activity = openChat("u30")

        awaitTrue("the message in the list") { texts(activity.binding.recyclerView).contains("bring the map") }
    }
}
