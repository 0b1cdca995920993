/*
 * Drives the group-invite route end to end against the in-process Backend. It seeds a signed-in
 * user with a session row and one group, follows the invite route, and builds the bridge activity
 * from the intent the router started. It then waits for the join sheet fragment to have its view
 * and checks the group name and button text. Finally it taps the button and waits for the button
 * to change and for a group_member row to appear.
 */
package com.soltarex.chat.groupchat

import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.groupchat.view.LinkJoinGroupBridgeActivity
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog
import com.soltarex.chat.signIn
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A group link (campusx://groupchat/invitePage with the groupId) opens the join sheet over a
 * see-through bridge screen, with the group's name; "Join now" sends the request to join, after
 * which the sheet says the request is in.
 */
@RunWith(RobolectricTestRunner::class)
class JoinGroupBridgeTest {

    companion object {
        /**
         * Backend starts once for the whole class, before any test; the test then adds its own
         * rows.
         */
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theJoinSheetShowsTheGroupAndSendsTheRequest() {
        signIn("u12")
        // The session row pairs sid s-u12 with u12, the user signIn has just set, and the member
        // row checked at the end is for that same u12.
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-u12"); addProperty("user_id", "u12") })
        Backend.table("group").add(JsonObject().apply {
            addProperty("group_id", "g12")
            addProperty("group_name", "Hiking club")
            addProperty("avatar", "https://campus.example/g12.png")
            addProperty("master_nickname", "Lin")
        })

        val navigator = Navigator("campusx://groupchat/invitePage")
        navigator.extras.putString("groupId", "g12")
        navigator.navigation()
        val intent = Routes.nextStarted()
        // Routes.nextStarted returns the intent the router tried to start, so this first confirms
        // the route resolves to the bridge screen before the activity is built from that intent.
        assertEquals(LinkJoinGroupBridgeActivity::class.java.name, intent!!.component!!.className)
        val activity = Robolectric.buildActivity(LinkJoinGroupBridgeActivity::class.java, intent).setup().get()

        var sheet: LinkJoinGroupDialog? = null
        // Polls until the fragment with that tag exists and its binding is set; the fragment can
        // be found before its binding is set, so a found fragment alone is not enough.
        awaitTrue("the join sheet") {
            sheet = activity.supportFragmentManager.findFragmentByTag("LinkJoinGroupDialog") as LinkJoinGroupDialog?
            sheet?.binding != null
        }
        val binding = sheet!!.binding!!
        assertEquals("Hiking club", binding.tvGroupName.text.toString())
        assertEquals("Join now", binding.btnJoinGroup.text.toString())

        binding.btnJoinGroup.performClick()

        awaitTrue("the request sent") { binding.btnJoinGroup.text.toString() == "Applied" }
        // After the request the button must both read Applied and be disabled.
        assertFalse(binding.btnJoinGroup.isEnabled)
        // The request counts as sent only when the backend holds a group_member row joining g12
        // and u12.
        assertEquals(true, Backend.table("group_member").any {
            it.get("group_id").asString == "g12" && it.get("user_id").asString == "u12"
        })
    }
}
