package com.soltarex.chat

import android.os.Parcel
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.conversation.ChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.model.MsgCardBean
import com.soltarex.chat.datacenter.model.MsgFeedCard
import com.soltarex.entitys.chat.MsgUserBean
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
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
        storeReceivedMessage(center, "fm1", from = "u14", to = "u13", content = card.toString(), contentType = 3)

        val activity = openChat("u14")

        awaitTrue("the card's texts in the list") {
            texts(activity.binding.recyclerView).containsAll(listOf("Open day", "Ann", "Main hall"))
        }
    }

    /** A card put into a parcel (an intent's extras, a bundle) is read back on the receiving side, with its sub-card. */
    @Test
    fun aCardComesBackFromAParcel() {
        val card = MsgCardBean(title = "Open day", type = "feed", id = "p1", link = "campusx://feed", user = MsgUserBean(nickname = "Ann"),
            feedCard = MsgFeedCard(title = "Open day", creatorName = "Ann", postId = "p1"))
        val parcel = Parcel.obtain()
        parcel.writeParcelable(card, 0)
        parcel.setDataPosition(0)

        assertEquals(card, parcel.readParcelable<MsgCardBean>(MsgCardBean::class.java.classLoader))
        parcel.recycle()
    }
}
