/*
 * Drives the group chooser's suspend call from start to end and checks what it returns. Each test
 * signs in one user and adds a matching session row plus any group rows to the in-process backend.
 * It then launches the chat service's joinGroup in the activity's lifecycle scope and works the
 * sheet from the test thread. awaitTrue idles the main looper between checks, so the sheet appears
 * and its list fills only while a wait is running. Each sheet is looked up again by its fragment
 * tag on every poll.
 */
package com.soltarex.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.chat.group.GroupChatApi
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment
import com.soltarex.chat.groupchat.view.CreateGroupDialog
import com.soltarex.entitys.chat.GroupInfo
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.ServiceLoader

/**
 * The chat service's joinGroup (what the post composer's group chooser calls) opens the
 * choose-group sheet with the user's groups and answers the one picked and confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseGroupTest {

    companion object {
        /**
         * The backend starts once per test class, so its tables are shared by every test in this
         * class.
         */
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theConfirmedGroupIsAnswered() {
        signIn("u5")
        // The sid matches the "s-u5" session that signIn stores, so the backend takes the test's
        // requests as coming from u5.
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u5"); addProperty("user_id", "u5") })
        for ((id, name) in listOf("g21" to "Robotics", "g22" to "Choir")) {
            Backend.table("group").add(JsonObject().apply { addProperty("group_id", id); addProperty("group_name", name); addProperty("avatar", "") })
            // The user is a member of both groups, so the sheet lists two rows: Robotics (g21) and
            // Choir (g22).
            Backend.table("group_member").add(JsonObject().apply { addProperty("group_id", id); addProperty("user_id", "u5") })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val api = ServiceLoader.load(GroupChatApi::class.java).first()
        var picked: GroupInfo? = null
        // joinGroup suspends until the sheet gives an answer, so it runs in a coroutine and picked
        // stays null until it returns.
        activity.lifecycleScope.launch { picked = api.joinGroup(activity, "group_post") as GroupInfo? }

        var choir: TextView? = null
        // The fragment may not have been added yet, and its rows appear only after the server's
        // answer, so each poll checks again for both.
        awaitTrue("the group list") {
            val sheet = activity.supportFragmentManager.findFragmentByTag("ChooseGroupDialogFragment") as ChooseGroupDialogFragment?
            choir = sheet?.dialog?.window?.decorView?.let { findText(it, "Choir") }
            choir != null
        }
        // Tapping the label alone would do nothing; clickableParent climbs up to the row that
        // holds the click listener.
        clickableParent(choir!!).performClick()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ChooseGroupDialogFragment") as ChooseGroupDialogFragment
        sheet.binding.btnConfirm.performClick()

        awaitTrue("the picked group") { picked != null }
        // Choir was picked, so the answer must carry g22 and not the first group in the list.
        assertEquals("g22", picked!!.groupId)
    }

    /** Closing the sheet without a group ends the waiting joinGroup instead of leaving it suspended. */
    @Test
    fun closingTheSheetEndsTheWait() {
        signIn("u6")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u6"); addProperty("user_id", "u6") })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val api = ServiceLoader.load(GroupChatApi::class.java).first()
        // The Job is kept so the test can check that the suspended call finishes once the sheet
        // closes.
        val join = activity.lifecycleScope.launch { api.joinGroup(activity, "group_post") }

        var sheet: ChooseGroupDialogFragment? = null
        awaitTrue("the sheet") {
            sheet = activity.supportFragmentManager.findFragmentByTag("ChooseGroupDialogFragment") as ChooseGroupDialogFragment?
            sheet?.dialog?.isShowing == true
        }
        sheet!!.binding.btnClose.performClick()

        awaitTrue("the join ended") { join.isCompleted }
    }

    /** With no group yet the sheet shows its empty state; a group created from there is listed, with the confirm button. */
    @Test
    fun aGroupCreatedFromTheEmptySheetIsListed() {
        signIn("u7")
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u7"); addProperty("user_id", "u7") })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val api = ServiceLoader.load(GroupChatApi::class.java).first()
        // No group_member row is added for u7, so the server returns no groups and the sheet opens
        // in its empty state.
        activity.lifecycleScope.launch { api.joinGroup(activity, "group_post") }

        var sheet: ChooseGroupDialogFragment? = null
        awaitTrue("the empty sheet") {
            sheet = activity.supportFragmentManager.findFragmentByTag("ChooseGroupDialogFragment") as ChooseGroupDialogFragment?
            sheet?.dialog?.isShowing == true && sheet!!.binding.layoutEmpty.visibility == View.VISIBLE
        }
        sheet!!.binding.btnCreateGroupEmpty.performClick()
        var create: CreateGroupDialog? = null
        // CreateGroupDialog's binding is nullable until its view exists, so the wait covers the
        // binding as well as the fragment.
        awaitTrue("the create sheet") {
            create = activity.supportFragmentManager.findFragmentByTag("CreateGroupDialog") as CreateGroupDialog?
            create?.binding != null
        }
        create!!.binding!!.editText.setText("Chess club")
        create!!.binding!!.btnCreateGroup.performClick()

        // The created group must reach the same sheet's list without the sheet being reopened, and
        // the empty state then gives way to the list and the confirm button.
        awaitTrue("the new group listed") { findText(sheet!!.binding.rvGroupList, "Chess club") != null }
        assertTrue(sheet!!.binding.rvGroupList.isShown)
        assertTrue(sheet!!.binding.btnConfirm.isShown)
    }
}
