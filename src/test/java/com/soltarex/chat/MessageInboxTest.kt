package com.soltarex.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soltarex.campus.Routes
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.google.gson.JsonObject
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.soltarex.chat.messagepage.view.MessageActivity
import com.soltarex.chat.messagepage.view.MessageListFragment
import backend.Backend
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * campusx://message opens the inbox: a chat stored in the IM data center is listed, with its
 * nickname and last message on its row.
 */
@RunWith(RobolectricTestRunner::class)
class MessageInboxTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theRouteListsTheStoredChat() {
        signIn("u1")
        val center = restartImDataCenter()
        center.chatData.insertOrUpdate(Chat().apply {
            chatId = "u_inbox"
            nickname = "Cleo"
            lastMsgContent = "see you at the library"
            lastActivatedAt = 1_700_000_000_000L
        })
        awaitTrue("the stored chat") { center.chatData.getChat("u_inbox") != null }

        Navigator("campusx://message").navigation()
        val intent = Routes.nextStarted()
        assertEquals(MessageActivity::class.java.name, intent!!.component!!.className)
        val activity = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as MessageListFragment

        awaitTrue("the chat row") {
            texts(fragment.messagePageView.msgRecyclerView).containsAll(listOf("Cleo", "see you at the library"))
        }
        assertEquals("Cleo", fragment.messagePageView.adapter.items.filterIsInstance<Chat>().single { it.chatId == "u_inbox" }.nickname)
    }

    /** A user signed in after another (the data center released, then started for it) holds none of the last user's group chats. */
    @Test
    fun theLastUsersGroupChatsAreGoneWhenAnotherSignsIn() {
        signIn("u25")
        val center = restartImDataCenter()
        center.groupData.updateGroupChat(GroupChat().apply { groupId = "g_u25"; groupName = "Book club"; localGroupChatId = "g_u25@u25" }, true)
        awaitTrue("the stored group chat") { center.groupData.getGroupChat("g_u25") != null }

        signIn("u26")
        restartImDataCenter()
        assertNull(center.groupData.getGroupChat("g_u25"))
    }

    /** The group row's remove button asks first; confirming takes the chat off the store, the list and the server's group chats. */
    @Test
    fun aConfirmedRemoveTakesTheGroupChatOffTheInbox() {
        signIn("u21")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u21"); addProperty("user_id", "u21") })
        Backend.table("group").add(JsonObject().apply { addProperty("group_id", "g_del"); addProperty("group_name", "Study group") })
        Backend.table("group_member").add(JsonObject().apply { addProperty("group_id", "g_del"); addProperty("user_id", "u21") })
        val center = restartImDataCenter()
        center.groupData.updateGroupChat(GroupChat().apply {
            groupId = "g_del"
            groupName = "Study group"
            localGroupChatId = "g_del@u21"
            lastActivatedAt = 1_700_000_000_000L
        }, true)
        awaitTrue("the stored group chat") { center.groupData.getGroupChat("g_del") != null }

        Navigator("campusx://message").navigation()
        val activity = Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()
        val list = (activity.supportFragmentManager.fragments.single() as MessageListFragment).messagePageView.msgRecyclerView
        fun groupRow(): View? = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> texts(row).any { it.startsWith("Study group") } }
        awaitTrue("the group row") { groupRow() != null }

        groupRow()!!.findViewById<View>(R.id.btnRemove).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_confirm).performClick()

        awaitTrue("the group chat gone from the list") { groupRow() == null }
        assertNull(center.groupData.getGroupChat("g_del"))
        awaitTrue("the server's group chat removed") {
            Backend.table("group_member").single { it.get("group_id").asString == "g_del" }.get("chat_removed")?.asBoolean == true
        }
    }

    /** A friend the server recommends is listed under the chats; its remove button takes it off the list, and the server stops recommending it. */
    @Test
    fun aRecommendedFriendIsListedUntilRemoved() {
        signIn("u23")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u23"); addProperty("user_id", "u23") })
        Backend.table("friend_recommendations").add(JsonObject().apply { addProperty("for_user_id", "u23"); addProperty("user_id", "u24"); addProperty("user_name", "Gus") })
        restartImDataCenter()

        Navigator("campusx://message").navigation()
        val activity = Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()
        val list = (activity.supportFragmentManager.fragments.single() as MessageListFragment).messagePageView.msgRecyclerView
        awaitTrue("the recommended friend") { texts(list).contains("Gus") }

        list.findViewById<View>(R.id.btn_remove).performClick()
        awaitTrue("the friend gone from the list") { !texts(list).contains("Gus") }
        assertTrue(Backend.table("friend_recommend_blocks").any { it.get("user_id").asString == "u23" && it.get("target_user_id").asString == "u24" })
    }
}
