package com.soltarex.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soltarex.campus.Routes
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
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
        val center = ImDataCenter.INSTANCE
        center.init("u1", "test")
        awaitTrue("the IM database") { center.getDataBase() != null }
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
}
