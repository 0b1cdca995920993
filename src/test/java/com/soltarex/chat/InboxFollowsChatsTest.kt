package com.soltarex.chat

import com.soltarex.campus.Routes
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.messagepage.view.MessageActivity
import com.soltarex.chat.messagepage.view.MessageListFragment
import backend.Backend
import com.therouter.router.Navigator
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The open inbox follows the IM data center: a chat stored while it is shown is added to its list
 * (the data-change subscription, CaseDispatcher case 7).
 */
@RunWith(RobolectricTestRunner::class)
class InboxFollowsChatsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aChatStoredWhileTheInboxIsOpenIsListed() {
        signIn("u31")
        val center = restartImDataCenter()
        center.chatData.insertOrUpdate(Chat().apply { chatId = "u_old"; nickname = "Cleo"; lastActivatedAt = 1_700_000_000_000L })
        awaitTrue("the stored chat") { center.chatData.getChat("u_old") != null }

        Navigator("campusx://message").navigation()
        val activity = Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as MessageListFragment
        awaitTrue("the first load") { texts(fragment.messagePageView.msgRecyclerView).contains("Cleo") }

        center.chatData.insertOrUpdate(Chat().apply {
            chatId = "u_new"
            nickname = "Dora"
            lastMsgContent = "are you coming"
            lastActivatedAt = 1_700_000_100_000L
        })
        // Listed at the top of the adapter's list; the rows on screen stay where they were scrolled.
        awaitTrue("the new chat listed") {
            fragment.messagePageView.adapter.items.filterIsInstance<Chat>().any { it.chatId == "u_new" && it.nickname == "Dora" }
        }
    }
}
