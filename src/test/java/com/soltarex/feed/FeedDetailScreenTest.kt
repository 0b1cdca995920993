package com.soltarex.feed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import backend.Backend
import com.soltarex.album.api.data.Item
import feed.detail.manager.FeedCommentBackgroundTaskManager
import java.io.File
import java.io.FileOutputStream
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import androidx.appcompat.app.AppCompatActivity
import app.feed3.FeedScreen
import com.soltarex.campus.Routes
import com.soltarex.account.LinkRecorder
import storage.KvStore
import com.soltarex.feed.detail.FeedDetailActivity
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.ServiceLoader

/**
 * The post detail opened through its route, as the map's marker and the feed's cards open it: the
 * post from the backend replacement shows its text, and a comment typed into the comment box is
 * sent to the backend; the same panel laid over the map through the map's FeedScreen.
 */
@RunWith(RobolectricTestRunner::class)
class FeedDetailScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theDetailRouteShowsThePostAndSendsAComment() {
        Backend.table("posts").clear()
        Backend.table("comments").clear()
        Backend.table("posts").add(storedPost("p-5", "Sunset over the lake"))

        Navigator("campusx://feed/detail?id=p-5&noteSource=7").navigation()
        val intent = Routes.nextStarted()
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()

        val text = waitFor { findText(activity.window.decorView, "Sunset over the lake") }
        assertEquals(View.VISIBLE, text.visibility)

        val board = activity.binding.feedMapComponent.commentBoard
        board.commentInput.setText("Beautiful")
        board.sendButton.performClick()
        val sent = waitFor { Backend.table("comments").firstOrNull { it.get("content").asString == "Beautiful" } }
        assertEquals("p-5", sent.get("postId").asString)
    }

    @Test
    fun aCommentsWriterDeletesItFromItsActionsSheet() {
        Backend.table("posts").clear()
        Backend.table("comments").clear()
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-1"); addProperty("user_id", "u-1") })
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-1\",\"session\":\"s-1\"}")
        Backend.table("posts").add(storedPost("p-7", "Lost keys near the gym"))
        Backend.table("comments").add(JsonObject().apply {
            addProperty("id", "c-1")
            addProperty("postId", "p-7")
            addProperty("content", "Found them at the desk")
            addProperty("userId", "u-1")
            addProperty("rootCommentId", "")
            addProperty("time", System.currentTimeMillis())
            add("user", JsonObject().apply { addProperty("userId", "u-1"); addProperty("nickname", "Bo"); addProperty("images", "https://img.example/bo.png") })
            add("pictures", JsonArray())
            add("subComments", JsonArray())
            add("atUsers", JsonArray())
            add("tags", JsonArray())
        })

        Navigator("campusx://feed/detail?id=p-7&noteSource=7").navigation()
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, Routes.nextStarted()).setup().get()

        // a long press on the comment opens its actions; the writer deletes it and confirms
        val comment = waitFor { findText(activity.window.decorView, "Found them at the desk", whole = false) }
        var row: View = comment
        while (row.id != R.id.cl_feed_detail_comment_message) row = row.parent as View
        row.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete).performClick()

        waitFor { Backend.table("comments").none { it.get("id").asString == "c-1" }.takeIf { it } }
        KvStore.forName("_account_info").clearAll()
    }

    @Test
    fun theMapsFeedScreenShowsThePostOverTheMap() {
        Backend.table("posts").clear()
        Backend.table("posts").add(storedPost("p-6", "Morning run by the river"))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup().get()

        // as app/map/action/MapSocialEventHandler finds it
        val screen = ServiceLoader.load(FeedScreen::class.java).first()
        screen.showConfirmDialog(host, "p-6") {}

        val text = waitFor { findText(host.window.decorView, "Morning run by the river") }
        assertEquals(View.VISIBLE, text.visibility)
        assertTrue(screen.isActive)
    }

    @Test
    fun aCommentWithAPictureIsUploadedThenSent() {
        Backend.table("posts").clear()
        Backend.table("comments").clear()
        Backend.table("posts").add(storedPost("p-8", "Library open late"))
        Navigator("campusx://feed/detail?id=p-8&noteSource=7").navigation()
        val controller = Robolectric.buildActivity(FeedDetailActivity::class.java, Routes.nextStarted()).setup()
        val activity = controller.get()
        waitFor { findText(activity.window.decorView, "Library open late") }

        // the picture button opens the picker; it hands back one picture (request 1001)
        val board = activity.binding.feedMapComponent.commentBoard
        board.imageButton.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.soltarex.album.select.core.MaterialSelectActivity", picker.intent.component!!.className)
        val file = File(activity.cacheDir, "desk.jpg")
        FileOutputStream(file).use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val picked = Item().apply { path = file.absolutePath; width = 30; height = 20 }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("album_select_result", arrayListOf(picked)))

        board.commentInput.setText("Seat by the window")
        board.sendButton.performClick()
        // FeedCommentBackgroundTaskManager uploads the picture, then sends the comment with it
        val sent = waitFor { Backend.table("comments").firstOrNull { it.get("content").asString == "Seat by the window" } }
        assertEquals(1, sent.getAsJsonArray("pictures").size())
        assertTrue(FeedCommentBackgroundTaskManager.tasks.values.any { it.content == "Seat by the window" && it.status == FeedCommentBackgroundTaskManager.CommentUploadStatus.SUCCESS })
    }

    @Test
    fun theReactionsCountOpensTheReactionsList() {
        Backend.table("posts").clear()
        Backend.table("statements").clear()
        Backend.table("posts").add(storedPost("p-9", "Snow on the quad"))
        listOf("u-3", "u-4").forEach { user ->
            Backend.table("statements").add(JsonObject().apply {
                addProperty("postId", "p-9"); addProperty("userId", user); addProperty("emoji", "heart")
            })
        }
        Navigator("campusx://feed/detail?id=p-9&noteSource=7").navigation()
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, Routes.nextStarted()).setup().get()

        val count = waitFor { findText(activity.window.decorView, "2 \u4eba\u8868\u6001") }
        LinkRecorder.links.clear()
        count.performClick()
        assertEquals(listOf("campusx://rn/c-feed/expression-list?postId=p-9&emoji=&background_transparent_v2=true&needNewRootNavigation=true"),
            LinkRecorder.links)
    }
}
