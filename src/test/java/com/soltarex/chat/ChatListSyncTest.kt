/*
 * Checks the chat list's server sync and the chat API against the backend replacement's chat
 * table. The first test stores one chat row for u8, restarts ImDataCenter for a signed-in user,
 * subscribes to updateChatsByServer and reads the stored chat back once the sync completes. The
 * second calls ChatApi.loadChats directly through the Retrofit client named
 * retrofit_for_other_domain.
 */
package com.soltarex.chat

import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import retrofit2.RetrofitHolder
import org.robolectric.RobolectricTestRunner

/**
 * The IM data center's server sync (the path it takes when it has no database): the server's
 * chats land in the chat list with their last message, store id and the user's nickname.
 */
@RunWith(RobolectricTestRunner::class)
class ChatListSyncTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun serverChatsReachTheChatList() {
        Backend.table("chat").clear()
        // The row uses the server's snake_case fields, and its last_msg is an array holding one
        // message whose text the chat is expected to take.
        Backend.table("chat").add(JsonObject().apply {
            addProperty("user_id", "me")
            addProperty("chat_user_id", "u8")
            addProperty("last_msg_time", 1_700_000_000_000L)
            addProperty("max_store_id", 3)
            add("last_msg", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("msg_content", "hello")
                    addProperty("msg_time", 1_700_000_000_000L)
                })
            })
            add("info", JsonObject().apply {
                addProperty("id", "u8")
                addProperty("nickname", "Bea")
            })
        })
        signIn("u1")
        restartImDataCenter()

        var completed = false
        // completed is set only by the completion callback, and the error callback throws an
        // AssertionError, so a sync that ends in error never sets it.
        ImDataCenter.INSTANCE.updateChatsByServer().subscribe({}, { throw AssertionError(it) }, { completed = true })

        // Completion and the stored chat are both waited for, so the checks below read the chat as
        // the finished sync left it.
        awaitTrue("the synced chat") { completed && ImDataCenter.INSTANCE.chatData.getChat("u8") != null }
        val chat = ImDataCenter.INSTANCE.chatData.getChat("u8")!!
        assertEquals("hello", chat.lastMsgContent)
        assertEquals("Bea", chat.nickname)
        assertEquals(3, chat.maxStoreId)
        // Besides being found by id, the chat must be among getAllChatList's entries as a Chat.
        assertTrue(ImDataCenter.INSTANCE.getAllChatList().any { it is Chat && it.chatId == "u8" })
    }

    @Test
    fun chatApiLoadsTheServersChats() {
        Backend.table("chat").clear()
        Backend.table("chat").add(JsonObject().apply {
            addProperty("user_id", "me")
            addProperty("chat_user_id", "u9")
            addProperty("max_store_id", 2)
        })
        val api = RetrofitHolder.RetrofitClients.getServiceByName(ChatApi::class.java, "retrofit_for_other_domain") as ChatApi

        // runBlocking makes the test thread wait for the call's result.
        val chats = runBlocking { api.loadChats(20, -1) }

        // single fails if the response holds no chat for u9, or more than one.
        assertEquals(2, chats.chats.single { it.chatUserId == "u9" }.maxStoreId)
    }
}
