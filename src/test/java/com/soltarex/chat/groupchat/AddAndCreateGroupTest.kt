/*
 * Drives the inbox's plus button under Robolectric against the in-process backend. Each test signs
 * a user in with a session row, opens the inbox through its route and polls the fragment manager
 * until the add sheet, found by its tag, has a view. One test sets a pending add-friend count in
 * the shared badge tree and checks that the plus button's badge hides while the sheet is open and
 * returns once the add-friend option closes it. The other types a group name, creates the group
 * and matches the started group chat intent against the backend's group and member tables.
 */
package com.soltarex.chat.groupchat

import android.view.View
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.R
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.groupchat.view.AddFriendAndGroupDialog
import com.soltarex.chat.groupchat.view.CreateGroupDialog
import com.soltarex.chat.messagepage.view.MessageActivity
import com.soltarex.chat.messagepage.view.MessageListFragment
import com.soltarex.chat.signIn
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The inbox's "+" opens the add friend / add group sheet; its "create group" opens the create-group
 * sheet, where a typed name creates the group at the server and opens its chat.
 */
@RunWith(RobolectricTestRunner::class)
class AddAndCreateGroupTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    private fun openInbox(user: String): MessageActivity {
        signIn(user)
        // The session row is added before the route runs, so it is already there when the inbox
        // starts.
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-$user"); addProperty("user_id", user) })
        Navigator("campusx://message").navigation()
        // Navigator only records the intent; Routes.nextStarted() returns it, and Robolectric's
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(MessageActivity::class.java, Routes.nextStarted()).setup().get()
    }

    /** Taps the inbox's plus button and answers the add sheet it shows. */
    private fun openAddSheet(activity: MessageActivity): AddFriendAndGroupDialog {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MessageListFragment>().single()
        fragment.messagePageView.rightButton.performClick()
        // The sheet is shown through the fragment manager, so the tag lookup is retried until the
        // fragment exists and its view is created; the requireView() calls that follow depend on
        // this.
        var sheet: AddFriendAndGroupDialog? = null
        awaitTrue("the add sheet") {
            sheet = activity.supportFragmentManager.findFragmentByTag("AddOptionsBottomSheet") as AddFriendAndGroupDialog?
            sheet?.view != null
        }
        return sheet!!
    }

    @Test
    fun thePlusButtonOpensTheAddSheet() {
        val activity = openInbox("u50")
        // two friend requests wait: the plus button's badge hides while the sheet is open and
        // shows again once it closes
        val badge = activity.findViewById<View>(R.id.addBtnUnread)
        // Setting the count before the sheet opens makes the badge visible first, so the GONE
        // check shows the sheet hid it.
        ImDataCenter.INSTANCE.badgeTree.getNode("root/add_friend").setCount(2, true)
        val sheet = openAddSheet(activity)
        assertEquals(View.GONE, badge.visibility)
        assertTrue(sheet.requireView().findViewById<View>(R.id.option_add_friend).isShown)
        sheet.requireView().findViewById<View>(R.id.option_add_friend).performClick()
        awaitTrue("the sheet closed") { activity.supportFragmentManager.findFragmentByTag("AddOptionsBottomSheet") == null }
        awaitTrue("the badge back") { badge.visibility == View.VISIBLE }
        // ImDataCenter.INSTANCE is shared across tests in this JVM, so the count is set back to 0
        // to keep it from reaching later tests.
        ImDataCenter.INSTANCE.badgeTree.getNode("root/add_friend").setCount(0, true)
    }

    @Test
    fun aNamedGroupIsCreatedAndOpened() {
        val activity = openInbox("u51")
        openAddSheet(activity).requireView().findViewById<View>(R.id.option_create_group).performClick()

        var create: CreateGroupDialog? = null
        awaitTrue("the create sheet") {
            create = activity.supportFragmentManager.findFragmentByTag("CreateGroupDialog") as CreateGroupDialog?
            create?.binding != null
        }
        val binding = create!!.binding!!
        binding.editText.setText("Hiking club")
        // "Hiking club" is 11 characters, so the counter reads 11 of the 24 it shows as the limit.
        assertEquals("11/24", binding.lengthText.text.toString())
        binding.btnCreateGroup.performClick()

        val intent = Routes.nextStarted()
        assertEquals(GroupChatActivity::class.java.name, intent!!.component!!.className)
        val group = Backend.table("group").single { it.get("group_name")?.asString == "Hiking club" }
        // The group's id is assigned by the backend, so the intent's groupId extra is checked
        // against the stored row rather than a fixed value.
        assertEquals(group.get("group_id").asString, intent.getStringExtra("groupId"))
        // The creator must be stored as a member of the new group.
        assertTrue(Backend.table("group_member").any { it.get("group_id")?.asString == group.get("group_id").asString && it.get("user_id")?.asString == "u51" })
    }
}
