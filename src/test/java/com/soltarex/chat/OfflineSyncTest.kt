package com.soltarex.chat

import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.messagepage.view.MessageActivity
import com.soltarex.chat.messagepage.view.MessageListFragment
import com.therouter.router.Navigator
import im.IMOfflineManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Opening the inbox (campusx://message) syncs the messages that arrived while the app was away:
 * they are stored in their chats and acked to the server, so the next sync does not bring them
 * again; the chat's row shows its sender's name and the unread message.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineSyncTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theInboxStoresAndAcksTheOfflineMessages() {
        signIn("u3")
        // As after a start with u3 signed in: its data center ready before the inbox syncs into it.
        restartImDataCenter()
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u3"); addProperty("user_id", "u3") })
        Backend.table("users").add(JsonObject().apply { addProperty("user_id", "u2"); add("info", JsonObject().apply { addProperty("nickname", "Bea") }) })
        Backend.table("message").add(JsonObject().apply {
            addProperty("id", "m_off1")
            addProperty("sender_id", "u2")
            addProperty("receiver_id", "u3")
            addProperty("content", "{\"content\":\"are you coming?\",\"content_type\":1}")
            addProperty("created_at", 1_700_000_100_000L)
            addProperty("store_id", 4)
        })
        // The sync is held back for 5 s after the last one; an earlier start in this JVM may have run one.
        IMOfflineManager.holder.instance.lastLoadTime = 0

        Navigator("campusx://message").navigation()
        val activity = Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()

        awaitTrue("the offline message stored") { ImDataCenter.INSTANCE.messageData.getMessageByMsgId("u2", "m_off1") != null }
        val message = ImDataCenter.INSTANCE.messageData.getMessageByMsgId("u2", "m_off1")!!
        assertEquals("u2", message.senderId)
        assertTrue(message.content.contains("are you coming?"))
        awaitTrue("the ack") { Backend.table("message_ack").any { it.get("message_id").asString == "m_off1" && it.get("user_id").asString == "u3" } }
        val page = (activity.supportFragmentManager.fragments.single() as MessageListFragment).messagePageView
        awaitTrue("the row's name and unread message") { texts(page.msgRecyclerView).containsAll(listOf("Bea", "are you coming?")) }
    }
}
