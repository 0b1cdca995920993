/*
 * Opens a post's detail page as a signed-in user and taps its share icon to get a
 * CampusShareDialog, then checks the report and delete items. openSheet seeds a session, the
 * stored account info and the post. It routes to the detail page through Navigator and builds the
 * activity from the intent Routes captured. The account info is cleared after each test, and
 * Backend is started once for the class.
 */
package com.soltarex.share

import android.view.View
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.account.LinkRecorder
import com.soltarex.campus.Routes
import com.soltarex.feed.detail.FeedDetailActivity
import com.soltarex.feed.findText
import com.soltarex.feed.storedPost
import com.soltarex.feed.waitFor
import com.therouter.router.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import storage.KvStore

/**
 * A post's share button on its detail page opens the share sheet (scene feed); another user's post
 * offers report, which opens the complaint page; the writer's own post offers delete, which asks to
 * confirm and deletes the post on the backend.
 */
@RunWith(RobolectricTestRunner::class)
class FeedShareSheetTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @After
    fun signOut() {
        // Removes the stored account info, so the next test starts signed out.
        KvStore.forName("_account_info").clearAll()
    }

    private fun openSheet(postId: String, text: String, creator: String): CampusShareDialog {
        // Session s-1 belongs to u-1, and the account info below names both, so the page acts as
        // u-1.
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-1"); addProperty("user_id", "u-1") })
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-1\",\"session\":\"s-1\"}")
        Backend.table("posts").add(storedPost(postId, text, creator))
        Navigator("campusx://feed/detail?id=$postId&noteSource=7").navigation()
        // The intent the navigation produced is taken from Routes and built into the activity.
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, Routes.nextStarted()).setup().get()
        // Waits until the post text is on screen before tapping share.
        waitFor { findText(activity.window.decorView, text) }
        activity.binding.feedMapComponent.ivFeedDetailDynamicShareIcon.performClick()
        // Retries until the latest dialog is a CampusShareDialog.
        return waitFor { ShadowDialog.getLatestDialog() as? CampusShareDialog }
    }

    /**
     * The title text sits inside the clickable item, so its parent is the view clicked.
     */
    private fun item(sheet: CampusShareDialog, title: String): View = findText(sheet.binding!!.root, title)!!.parent as View

    @Test
    fun reportOnAnotherUsersPostOpensTheComplaintPage() {
        // Creator u-2 differs from the signed-in u-1, so the sheet offers report.
        val sheet = openSheet("21", "Bike found by the gate", "u-2")
        assertEquals("feed", sheet.scene)
        LinkRecorder.links.clear()

        item(sheet, "举报").performClick()

        // The complaint link carries post 21 and its creator u-2 as the target.
        assertEquals(listOf("campusx://rn/c-complain/main?targetType=campus_post&targetId=21&targetUserId=u-2"), LinkRecorder.links)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun theWriterDeletesTheirPostFromTheSheet() {
        val sheet = openSheet("22", "Selling a desk lamp", "u-1")

        item(sheet, "删除").performClick()
        // Delete first asks to confirm; the confirm button sends the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(com.soltarex.base.R.id.confirmBtn).performClick()

        // takeIf turns false into null, so waitFor keeps retrying until the row is gone.
        waitFor { Backend.table("posts").none { it.get("post_id").asString == "22" }.takeIf { it } }
        // the sheet closes 200 ms after the delete comes back
        waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); (!sheet.isShowing).takeIf { it } }
        assertTrue(Backend.table("posts").none { it.get("post_id").asString == "22" })
    }
}
