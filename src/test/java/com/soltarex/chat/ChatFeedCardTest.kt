package com.soltarex.chat

import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.Message
import com.therouter.router.Navigator
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A post shared into a chat (a feed card, content type 3) shows in the chat screen as its card,
 * with the post's title, its author and its place.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFeedCardTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aSharedPostShowsAsItsCard() {
        signIn("u13")
        val center = restartImDataCenterWith(Chat().apply { chatId = "u14"; nickname = "Lee" })
        val card = JsonObject().apply {
            addProperty("type", "feed"); addProperty("title", "Open day")
            addProperty("creatorName", "Ann"); addProperty("poiName", "Main hall"); addProperty("postId", "p1")
        }
        center.messageData.saveMessage(Message().apply {
            uuid = "fm1"; msgId = "fm1"; chatId = "u14"; senderId = "u14"; receiverId = "u13"
            localChatUserId = "u14@u13"; contentType = 3; storeId = 1; pushStatus = 0; createTime = 1_700_000_000_000L
            content = JsonObject().apply { addProperty("content", card.toString()); addProperty("content_type", 3) }.toString()
        }, needSyncChat = false)
        awaitTrue("the stored card") { center.messageData.getMessageByUuid("u14", "fm1") != null }

        val activity = openChat("u14")

        awaitTrue("the card's texts in the list") {
            texts(activity.binding.recyclerView).containsAll(listOf("Open day", "Ann", "Main hall"))
        }
    }
}
