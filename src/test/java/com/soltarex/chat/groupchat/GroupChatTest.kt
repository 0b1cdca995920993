package com.soltarex.chat.groupchat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.account.LinkRecorder
import com.soltarex.campus.Routes
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.signIn
import com.soltarex.chat.texts
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * campusx://group opens the group chat named by the groupId extra; a text typed and sent there is
 * listed, and goes to the group over the long link.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    private fun openGroup(): GroupChatActivity {
        signIn("u11")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u11"); addProperty("user_id", "u11") })
        Backend.table("group").add(JsonObject().apply { addProperty("group_id", "g11"); addProperty("group_name", "Chess club") })
        Backend.table("group_member").add(JsonObject().apply {
            addProperty("group_id", "g11")
            addProperty("user_id", "u11")
            addProperty("nickname", "Me")
            addProperty("role", 1)
        })
        ImDataCenter.INSTANCE.release()
        awaitTrue("the IM data center released") { !ImDataCenter.INSTANCE.isInitialized() }
        ImDataCenter.INSTANCE.init(AccountUtils.getUserId(), "login")

        val navigator = Navigator("campusx://group")
        navigator.extras.putString("groupId", "g11")
        navigator.navigation()
        val intent = Routes.nextStarted()
        assertEquals(GroupChatActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(GroupChatActivity::class.java, intent).setup().get()
    }

    @Test
    fun aTextSentInTheGroupIsListedAndGoesToTheGroup() {
        val activity = openGroup()
        activity.binding.inputBox.binding.inputTextView.setText("board games tonight")
        activity.binding.inputBox.binding.sendBtn.performClick()

        awaitTrue("the message in the list") { texts(activity.binding.recyclerView).contains("board games tonight") }
        awaitTrue("the message at the group's server") {
            Backend.table("message").any {
                it.get("receiver_id")?.asString == "g11" && it.get("group_chat")?.asBoolean == true &&
                    it.get("sender_id")?.asString == "u11" && it.get("content").asString.contains("board games tonight")
            }
        }
    }

    @Test
    fun theEmptyGroupsInviteButtonOpensTheGroupSharePage() {
        val activity = openGroup()
        awaitTrue("the group loaded") { activity.groupChat != null }
        LinkRecorder.links.clear()
        activity.binding.groupChatEmptyGuide.actionView.performClick()
        assertTrue(LinkRecorder.links.toString(), LinkRecorder.links.contains(
            "campusx://rn/c-group/shareModel?groupId=g11&background_transparent_v2=true&needNewRootNavigation=true"))
    }

    @Test
    fun theTitleBarsMoreIconOpensTheGroupManagementPage() {
        val activity = openGroup()
        awaitTrue("the group loaded") { activity.groupChat != null }
        LinkRecorder.links.clear()
        activity.binding.toolBar.binding.rightIcon.performClick()
        assertEquals(listOf("campusx://rn/c-group/groupManagement?groupId=g11"), LinkRecorder.links)
    }
}
