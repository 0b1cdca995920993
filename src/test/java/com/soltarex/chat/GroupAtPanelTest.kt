/*
 * Opens the group member picker through its route and checks what it returns to its caller. The
 * test adds a group and two member rows to the in-process backend, then navigates with the group
 * id. Routes.nextStarted hands back the intent the navigation produced, and Robolectric builds the
 * activity from that intent. Tapping a member must finish the screen with a result that names the
 * member.
 */
package com.soltarex.chat

import com.soltarex.campus.Routes
import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.chat.conversation.GroupAtPanelActivity
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * campusx://group/atPanel lists the group's members from the server; tapping one returns it to
 * the chat as the member to mention.
 */
@RunWith(RobolectricTestRunner::class)
class GroupAtPanelTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun pickingAMemberReturnsIt() {
        signIn("u1")
        Backend.table("group").add(JsonObject().apply { addProperty("group_id", "g1"); addProperty("name", "Class 1") })
        // The signed-in user u1 gets no member row, so the list holds only Alice (u2) and Bob
        // (u3).
        for ((id, name) in listOf("u2" to "Alice", "u3" to "Bob")) {
            Backend.table("group_member").add(JsonObject().apply {
                addProperty("group_id", "g1")
                addProperty("user_id", id)
                addProperty("nickname", name)
            })
        }

        val navigator = Navigator("campusx://group/atPanel")
        navigator.extras.putString("groupId", "g1")
        navigator.extras.putBoolean("showAtAll", true)
        navigator.navigation()
        val intent = Routes.nextStarted()
        // The picked member comes back as the "member" extra of the result, and this test checks
        // only that it holds Bob's id u3.
        val activity = Robolectric.buildActivity(GroupAtPanelActivity::class.java, intent).setup().get()

        var bob: TextView? = null
        awaitTrue("the member list") {
            bob = findText(activity.window.decorView, "Bob")
            bob != null
        }
        clickableParent(bob!!).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("member")!!.contains("u3"))
    }
}
