package com.soltarex.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soltarex.campus.Routes
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.database.entity.User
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
import org.junit.After
import com.google.gson.Gson
import com.soltarex.chat.messagepage.model.BannerSection
import com.soltarex.chat.messagepage.model.VerificationSection
import config3.clearServedConfigs
import config3.serveConfig
import storage.KvStore
import com.soltarex.account.LinkRecorder
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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

    @After
    fun clearBanners() {
        clearServedConfigs()
        Backend.table("chat_banners").clear()
        KvStore.forName("chat_banner_list").remove2("banner_img")
    }

    /**
     * With the server's event config on, the synced inbox asks for the server's activity banner and
     * shows it above the chats; once its picture is among the closed ones, the next refresh drops it.
     */
    @Test
    fun theServersBannerShowsAboveTheChatsUntilClosed() {
        val picture = "https://campus.example/fair.png"
        Backend.table("chat_banners").add(JsonObject().apply {
            addProperty("banner_id", "b1"); addProperty("title", "Spring fair"); addProperty("desc", "Stalls open at noon"); addProperty("image_url", picture)
        })
        signIn("u25")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u25"); addProperty("user_id", "u25") })
        restartImDataCenterWith(Chat().apply { chatId = "u_fair"; nickname = "Ada"; lastActivatedAt = 1_700_000_000_000L })
        // Served once the IM queue has run what earlier tests left on it (a read of the key before it is served keeps its default).
        serveConfig("campus_2026_cny_enter", Gson().toJson("""{"activity_online":true,"message_empty_enter":true}"""))
        Navigator("campusx://message").navigation()
        val activity = Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()
        val page = (activity.supportFragmentManager.fragments.single() as MessageListFragment).messagePageView

        awaitTrue("the banner") { texts(page.msgRecyclerView).containsAll(listOf("Spring fair", "Stalls open at noon", "Ada")) }
        assertEquals("b1", (page.adapter.items.first() as BannerSection).activityId)

        // The closed pictures are kept as MessageListFragment keeps them; then the user pulls to refresh.
        KvStore.forName("chat_banner_list").let { it.prefs?.edit()?.putStringSet("banner_img", setOf(picture))?.commit() ?: it.mmkv.putStringSet("banner_img", setOf(picture)) }
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.msgRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        awaitTrue("the banner gone") { page.adapter.items.none { it is BannerSection } }
        assertTrue(texts(page.msgRecyclerView).contains("Ada"))
    }

    /** An unverified user's empty inbox shows the verification guide, whose button opens the verification guide layer. */
    @Test
    fun anUnverifiedUsersEmptyInboxGuidesToVerification() {
        signIn("u27")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u27"); addProperty("user_id", "u27") })
        // The guide's button is offered where the inbox holds no chat set: drop the announcement entry an earlier test kept in memory.
        ImDataCenter.INSTANCE.chatSetData.release()
        restartImDataCenter()
        Navigator("campusx://message").navigation()
        val activity = Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()
        val page = (activity.supportFragmentManager.fragments.single() as MessageListFragment).messagePageView
        awaitTrue("the guide's verify button") {
            page.adapter.items.filterIsInstance<VerificationSection>().singleOrNull()?.addBtn == true && texts(page.msgRecyclerView).contains("Verify your school to add friends")
        }

        LinkRecorder.links.clear()
        page.msgRecyclerView.findViewById<View>(R.id.verify).performClick()
        awaitTrue("the guide layer") { LinkRecorder.links.any { it.startsWith("campusx://rn/c-auth/guideLayer?") && "source=message_list" in it } }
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

    /** After a sign-in (the data center released, then started), a group message that comes in moves its group chat on: the preview and one unread. */
    @Test
    fun aGroupMessageAfterASignInMovesItsGroupChatOn() {
        signIn("u28")
        val center = restartImDataCenter()
        center.groupData.updateGroupChat(GroupChat().apply { groupId = "g_u28"; groupName = "Film club"; localGroupChatId = "g_u28@u28" }, true)
        awaitTrue("the stored group chat") { center.groupData.getGroupChat("g_u28") != null }

        center.messageData.saveMessage(Message().apply {
            uuid = "gm28"; msgId = "gm28"; isGroupChat = true; groupId = "g_u28"; localGroupChatId = "g_u28@u28"
            senderId = "u29"; receiverId = "g_u28"; contentType = 1; storeId = 1; pushStatus = 0; createTime = 1_700_000_000_000L
            content = JsonObject().apply { addProperty("content", "screening at 8"); addProperty("content_type", 1) }.toString()
        })
        awaitTrue("the group chat moved on") { center.groupData.getGroupChat("g_u28")?.lastMsgContent == "screening at 8" }
        assertEquals(1, center.groupData.getGroupChat("g_u28")!!.unreadCount)
    }

    /** An unread group message whose content names no sender is listed under the name the group's members hold for its sender. */
    @Test
    fun anUnreadGroupMessageWithoutANicknameTakesTheMembersName() {
        signIn("u32")
        val center = restartImDataCenter()
        center.groupData.updateGroupChat(GroupChat().apply { groupId = "g_u32"; groupName = "Chess club"; localGroupChatId = "g_u32@u32"; lastActivatedAt = 1 }, true)
        center.groupUserData.insert("g_u32", User().apply { userId = "u33"; nickname = "Kim" })
        awaitTrue("the stored group and member") { center.groupData.getGroupChat("g_u32") != null && center.groupUserData.getUser("g_u32", "u33") != null }
        center.messageData.saveMessage(Message().apply {
            uuid = "gm32"; msgId = "gm32"; isGroupChat = true; groupId = "g_u32"; localGroupChatId = "g_u32@u32"
            senderId = "u33"; receiverId = "g_u32"; contentType = 1; storeId = 1; pushStatus = 0; createTime = 1_700_000_000_000L
            content = JsonObject().apply { addProperty("content", "rematch at 5"); addProperty("content_type", 1) }.toString()
        })
        awaitTrue("the unread message") { center.groupData.getGroupChat("g_u32")?.unreadCount == 1 }

        Navigator("campusx://message").navigation()
        val activity = Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()
        val list = (activity.supportFragmentManager.fragments.single() as MessageListFragment).messagePageView.msgRecyclerView
        awaitTrue("the group row's unread line") { texts(list).contains("Kim: rematch at 5") }
    }

    /** The group row's pin button pins the group and its mute button mutes it; its remove button asks first; confirming takes the chat off the store, the list and the server's group chats. */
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

        groupRow()!!.findViewById<View>(R.id.btnTop).performClick()
        // The pin is sent once the row's swipe menu has closed, 300 ms on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        awaitTrue("the group chat pinned") { center.groupData.getGroupChat("g_del")?.isTop == true }

        groupRow()!!.findViewById<View>(R.id.btnMute).performClick()
        awaitTrue("the group chat muted") { center.groupData.getGroupChat("g_del")?.isMute == true }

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
