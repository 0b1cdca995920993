package com.lorvodex.longlink

import app.account.AccountUtils
import backend.Backend
import chat.ChatRepository
import com.google.gson.JsonObject
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.conversation.ChatViewModel
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start inits the long link and starts its IM client; a message the chat screen's
 * repository sends goes over the long link to the server, and the server's ack comes back into
 * the stored message (its server message id); a message the server turns away (no such session)
 * is marked failed.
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
            row = Backend.table("im_messages").firstOrNull { it.get("uuid").asString == sent.uuid }
            row != null
        }
        assertEquals("u5", row!!.get("sender_id").asString)
        assertEquals("u6", row!!.get("receiver_id").asString)
        assertEquals("see you at eight", row!!.get("content").asString)
        val serverId = row!!.get("message_id").asString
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
        assertFalse(Backend.table("im_messages").any { it.get("uuid").asString == sent.uuid })
    }
}
