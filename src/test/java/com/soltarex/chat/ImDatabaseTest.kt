package com.soltarex.chat

import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.ChatSet
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.database.entity.Message
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The IM data center on its database (DefaultDataFactory opens MsgDataBase through
 * storage.RoomDatabaseFactory): a saved message of a chat that is not cached is stored in the
 * database and read back from it.
 */
@RunWith(RobolectricTestRunner::class)
class ImDatabaseTest {

    /** The data center keeps the user it was started for; an earlier test may have started it for another. */
    @Before
    fun startImForU1() {
        signIn("u1")
        restartImDataCenter()
    }

    @Test
    fun savedMessageComesBackFromTheDatabase() {
        val center = ImDataCenter.INSTANCE

        center.messageData.saveMessage(Message().apply {
            uuid = "m1"
            chatId = "u9"
            localChatUserId = "u9@u1"
            content = "{\"content\":\"hi\"}"
            contentType = 1
            storeId = 5
            createTime = 1_700_000_000_000L
        }, needSyncChat = false)
        // The chat is not in the chat cache, so the message is kept only in the database, and
        // reading it back goes through MessageDao.
        var found: Message? = null
        awaitTrue("the stored message") {
            found = center.messageData.getMessageByUuid("u9", "m1")
            found != null
        }
        assertEquals("{\"content\":\"hi\"}", found!!.content)
        assertEquals(5, found!!.storeId)
        assertEquals("m1", center.getDataBase()!!.messageDataCacheDao().getLastUnBlankMsg("u9@u1", true)!!.uuid)
    }

    /**
     * The announcement entry of the chat list is a chat set: its unread count is stored, and
     * clearing it (what the announcement page does when opened) reaches the cache and the table.
     */
    @Test
    fun chatSetUnreadIsClearedInCacheAndTable() {
        val center = ImDataCenter.INSTANCE
        val dao = center.getDataBase()!!.chatSetDataCacheDao()

        center.chatSetData.insert(ChatSet().apply {
            // Its own id, so the announcement page of another test, which clears "announce" in the
            // same data center, does not race with it.
            chatSetId = "announce_db"
            type = "announce"
            unreadCount = 3
            lastActivatedAt = 1_700_000_000_000L
        })
        awaitTrue("the stored chat set") { dao.getChatSets("announce_db@u1").firstOrNull()?.unreadCount == 3 }

        center.chatSetData.clearUnreadCount("announce_db")
        awaitTrue("the cleared count") { dao.getChatSets("announce_db@u1")[0].unreadCount == 0 }
        assertEquals(0, center.chatSetData.getChatSetList().first { it.chatSetId == "announce_db" }.unreadCount)
    }

    /** A message saved to a group whose messages are not cached yet joins those the database holds for the group, which the group's screen then loads. */
    @Test
    fun aSavedGroupMessageJoinsTheGroupsStoredMessages() {
        val center = ImDataCenter.INSTANCE
        fun groupMessage(id: String, store: Int) = Message().apply {
            uuid = id; msgId = id; isGroupChat = true; groupId = "g_db"; localGroupChatId = "g_db@u1"; senderId = "u9"
            content = "{\"content\":\"$id\"}"; contentType = 1; storeId = store; pushStatus = 0; createTime = 1_700_000_000_000L + store
        }
        center.getDataBase()!!.messageDataCacheDao().insertOrReplace(groupMessage("gm1", 1))

        center.messageData.saveMessage(groupMessage("gm2", 2), needSyncChat = false)
        awaitTrue("the saved message") { center.messageData.getMessageByUuid("g_db", "gm2") != null }
        assertEquals(listOf("gm2", "gm1"), center.messageData.loadLocalChatMessage("g_db", 0, 20, 0, 0).map { it.uuid })
    }

    /** A server sync that carries an older last message than the one stored after a send keeps the newer text. */
    @Test
    fun anOlderServerLastMessageKeepsTheNewerText() {
        val dao = ImDataCenter.INSTANCE.getDataBase()!!.groupChatDao()
        fun groupChat(content: String, time: Long) = GroupChat().apply {
            groupId = "g_srv"; localGroupChatId = "g_srv@u1"; lastMsgContent = content; lastActivatedAt = time
        }
        dao.insertOrReplace(listOf(groupChat("sent just now", 200L)))

        dao.updateGroupChatFromServer(groupChat("older", 100L))

        val stored = dao.getGroupChatByLocalId("g_srv@u1")!!
        assertEquals("sent just now" to 200L, stored.lastMsgContent to stored.lastActivatedAt)
    }
}
