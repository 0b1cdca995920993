package com.soltarex.chat

import com.soltarex.campus.Routes
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.messagepage.view.MessageActivity
import com.soltarex.chat.messagepage.view.MessageListFragment
import android.view.View
import backend.AccountEndpoints
import backend.ApiError
import backend.Backend
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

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

    /**
     * An empty inbox asks whether its user is verified; a chat that a received message makes while
     * it waits stays listed when the (unverified) answer comes: the add button goes, the row stays.
     */
    @Test
    fun aChatThatComesWhileTheEmptyInboxChecksVerificationStaysListed() {
        val asked = CountDownLatch(1)
        val answer = CountDownLatch(1)
        // The replacement backend answers one request at a time: held here, it answers nothing else till the answer.
        Backend.route("GET", "/api/verification/info") { asked.countDown(); answer.await(20, TimeUnit.SECONDS); throw ApiError(404, "未认证") }
        try {
            signIn("u44")
            val center = restartImDataCenter()
            Navigator("campusx://message").navigation()
            val activity = Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()
            val page = (activity.supportFragmentManager.fragments.single() as MessageListFragment).messagePageView
            awaitTrue("the empty inbox's verification check") { asked.count == 0L }

            storeReceivedMessage(center, "m_wait", "u45", "u44", "lunch at one?", needSyncChat = true)
            awaitTrue("the new chat's row") { texts(page.msgRecyclerView).contains("lunch at one?") }

            answer.countDown()
            awaitTrue("the check's answer") { page.rightButton.visibility == View.GONE }
            assertEquals(listOf("u45"), page.adapter.items.filterIsInstance<Chat>().map { it.chatId })
        } finally {
            answer.countDown()
            AccountEndpoints().register(Backend)
        }
    }
}
