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
import storage.KvStore
import com.soltarex.feed.detail.FeedDetailActivity
import com.soltarex.feed.detail.adapter.FeedDetailBigPictureAdapter
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.ServiceLoader
import app.campus.CampusConfigUtils
import com.soltarex.account.LinkRecorder
import com.soltarex.common.config.CampusConfigModel
import com.soltarex.common.config.EmojiModel
import org.junit.After
import com.soltarex.feed.detail.emojipanel.CommentEmojiAdapter
import com.soltarex.chat.signIn
import com.soltarex.entitys.share.ShareFeedToChatBean
import com.soltarex.share.CampusShareDialog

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

    @After
    fun signOut() {
        // Clears the stored account and the campus config so a signed-in user or an emoji list
        // from one test does not carry into the next.
        KvStore.forName("_account_info").clearAll()
        CampusConfigUtils.campusConfig = null
    }

    @Test
    fun theDetailRouteShowsThePostAndSendsAComment() {
        Backend.table("posts").clear()
        Backend.table("comments").clear()
        Backend.table("posts").add(storedPost("p-5", "Sunset over the lake"))

        // The post id travels as the id query parameter; every detail route in this class uses the
        // same noteSource=7.
        Navigator("campusx://feed/detail?id=p-5&noteSource=7").navigation()
        val intent = Routes.nextStarted()
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()

        val text = waitFor { findText(activity.window.decorView, "Sunset over the lake") }
        assertEquals(View.VISIBLE, text.visibility)

        val board = activity.binding.feedMapComponent.commentBoard
        board.commentInput.setText("Beautiful")
        // The send shows up as a backend comment row; the test waits for the one whose content
        // matches and checks it is tied to p-5, the route's id.
        board.sendButton.performClick()
        val sent = waitFor { Backend.table("comments").firstOrNull { it.get("content").asString == "Beautiful" } }
        assertEquals("p-5", sent.get("postId").asString)
    }

    @Test
    fun aCommentsWriterDeletesItFromItsActionsSheet() {
        Backend.table("comments").clear()
        // The signed-in user u-1 is the user comment c-1 is stored under, which makes the test
        // user its writer.
        signInWithSession("u-1")
        Backend.table("posts").add(storedPost("p-7", "Lost keys near the gym"))
        Backend.table("comments").add(storedComment("c-1", "p-7", "u-1", "Found them at the desk"))
        val activity = openDetail("p-7", "Lost keys near the gym")

        // a long press on the comment opens its actions; the writer deletes it and confirms
        openCommentActions(activity, "Found them at the desk")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete).performClick()

        // takeIf turns false into null, so waitFor keeps polling until no row with id c-1 is left.
        waitFor { Backend.table("comments").none { it.get("id").asString == "c-1" }.takeIf { it } }
    }

    @Test
    fun aReplyFromACommentsActionsSheetAnswersThatComment() {
        Backend.table("posts").add(storedPost("p-9", "Chairs left in hall B"))
        Backend.table("comments").add(storedComment("c-2", "p-9", "u-44", "Are they free to take?"))
        val activity = openDetail("p-9", "Chairs left in hall B")

        openCommentActions(activity, "Are they free to take?")
        // Reply is picked from the same actions sheet; the input hint then names the writer by the
        // nickname Bo set in storedComment.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_reply).performClick()
        val board = activity.binding.feedMapComponent.commentBoard
        waitFor { board.commentInput.hint?.toString()?.takeIf { it == "回复 Bo:" } }
        board.commentInput.setText("Yes, until Friday")
        board.sendButton.performClick()

        val sent = waitFor { Backend.table("comments").firstOrNull { it.get("content").asString == "Yes, until Friday" } }
        // c-2 was stored with an empty rootCommentId, and the reply must name it both as the
        // comment it answers and as the root.
        assertEquals("c-2", sent.get("targetCommentId").asString)
        assertEquals("c-2", sent.get("rootCommentId").asString)
        // the reply shows under its comment
        val reply = waitFor { findText(activity.window.decorView, "Yes, until Friday", whole = false)?.takeIf { it.isShown } }
        // Walks up from the reply's text to its enclosing comment row; that row must also hold the
        // original comment's text, which shows the reply sits under it.
        var row: View = reply
        while (row.id != R.id.cl_feed_detail_comment_message) row = row.parent as View
        assertTrue(findText(row, "Are they free to take?", whole = false) != null)
    }

    @Test
    fun aPlaceWithNoDistanceIsSharedByItsNameAlone() {
        Backend.table("posts").add(storedPost("p-11", "Noodles at the canteen"))
        val activity = openDetail("p-11", "Noodles at the canteen")

        activity.binding.feedMapComponent.ivFeedDetailDynamicShareIcon.performClick()

        val sheet = waitFor { ShadowDialog.getLatestDialog() as? CampusShareDialog }
        // The share content must be a ShareFeedToChatBean whose place text is just the name Lake,
        // with no distance added.
        assertEquals("Lake", (sheet.shareContent as ShareFeedToChatBean).poiInfo)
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
        // showConfirmDialog takes the host, the post id and a callback; the post text must then
        // appear in the host's window, and the screen must report itself active.
        screen.showConfirmDialog(host, "p-6") {}

        val text = waitFor { findText(host.window.decorView, "Morning run by the river") }
        assertEquals(View.VISIBLE, text.visibility)
        assertTrue(screen.isActive)
    }

    @Test
    fun aMapOpenedAfterTheFirstWentAwayShowsItsOwnPost() {
        Backend.table("posts").clear()
        Backend.table("posts").add(storedPost("p-11", "Open mic tonight"))
        Backend.table("posts").add(storedPost("p-12", "Lost umbrella"))
        // One FeedScreen instance serves both hosts, so whatever it kept from the first host must
        // not stop the second post from showing.
        val screen = ServiceLoader.load(FeedScreen::class.java).first()
        val first = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup()
        screen.showConfirmDialog(first.get(), "p-11") {}
        waitFor { findText(first.get().window.decorView, "Open mic tonight") }
        // The first host goes through pause, stop and destroy before the second one is created.
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup().get()
        screen.showConfirmDialog(second, "p-12") {}
        waitFor { findText(second.window.decorView, "Lost umbrella") }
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
        // The picker is started for a result, and its class is checked by name as a string.
        assertEquals("com.soltarex.album.select.core.MaterialSelectActivity", picker.intent.component!!.className)
        val file = File(activity.cacheDir, "desk.jpg")
        // A real 30 by 20 JPEG is written to the cache dir so the upload has a file to read; the
        // Item carries its path and size.
        FileOutputStream(file).use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val picked = Item().apply { path = file.absolutePath; width = 30; height = 20 }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("album_select_result", arrayListOf(picked)))

        board.commentInput.setText("Seat by the window")
        board.sendButton.performClick()
        // FeedCommentBackgroundTaskManager uploads the picture, then sends the comment with it
        val sent = waitFor { Backend.table("comments").firstOrNull { it.get("content").asString == "Seat by the window" } }
        // The stored comment must carry exactly one picture, and the task manager must hold a task
        // for this content with status SUCCESS.
        assertEquals(1, sent.getAsJsonArray("pictures").size())
        assertTrue(FeedCommentBackgroundTaskManager.tasks.values.any { it.content == "Seat by the window" && it.status == FeedCommentBackgroundTaskManager.CommentUploadStatus.SUCCESS })
    }

    @Test
    fun anEmojiPickedFromTheCommentPanelIsSentInTheComment() {
        Backend.table("posts").add(storedPost("p-10", "Quiet floor is open"))
        val activity = openDetail("p-10", "Quiet floor is open")
        val board = activity.binding.feedMapComponent.commentBoard

        // the keyboard shows (as ImeInsetsListener reports it; Robolectric has no keyboard), then the
        // emoji button opens the panel in its place: its section title, then the app's emoji
        activity.component.handleKeyboardVisibilityChange(700, true)
        board.emojiButton.performClick()
        val grid = board.emojiPanel.binding.emojiList
        // The cell at adapter position 1 is cast to EmotionViewHolder; waitFor polls until the
        // grid has bound it.
        val cell = waitFor { grid.findViewHolderForAdapterPosition(1) as? CommentEmojiAdapter.EmotionViewHolder }
        cell.rootLayout.performClick()
        val emoji = board.commentInput.text.toString()
        // Tapping the cell puts its code into the input, so the whole text must be one bracketed
        // code with at least one character inside; that exact text is then sent.
        assertTrue(emoji.matches(Regex("\\[.+]")))
        board.sendButton.performClick()

        // The comment row must match both the post id and the code text taken from the input.
        waitFor { Backend.table("comments").firstOrNull { it.get("postId").asString == "p-10" && it.get("content").asString == emoji } }
    }

    @Test
    fun aVerifiedStudentsTappedReactionIsStoredForThePost() {
        signInWithSession("u-41")
        serveVerifiedStudent("u-41", "Ana")
        // The campus config supplies two reaction emoji, heart then laugh; adapter position 1 is
        // laugh, which is why the stored emoji must be laugh.
        CampusConfigUtils.campusConfig = CampusConfigModel(emoji = listOf(EmojiModel("heart", ""), EmojiModel("laugh", "")))
        Backend.table("statements").clear()
        Backend.table("posts").add(storedPost("58", "Cherry trees in bloom"))
        val activity = openDetail("58", "Cherry trees in bloom")

        // the reaction row holds the campus's emoji; a tap on the second one reacts with it
        val list = activity.binding.feedMapComponent.rvFeedDetailStateEmojiList
        waitFor { list.findViewHolderForAdapterPosition(1) }.itemView.performClick()

        val stored = waitFor { Backend.table("statements").firstOrNull { it.get("postId").asString == "58" } }
        assertEquals("laugh", stored.get("emoji").asString)
        // The reaction is stored under the signed-in user's id.
        assertEquals("u-41", stored.get("userId").asString)
    }

    @Test
    fun aReaderJoinsThePostsGroupFromItsCard() {
        signInWithSession("u-42")
        Backend.table("group").add(JsonObject().apply { addProperty("group_id", "g-9"); addProperty("group_name", "Hikers") })
        Backend.table("posts").add(storedPost("59", "Hike on Sunday").apply {
            add("post_components", JsonObject().apply {
                add("group", JsonObject().apply {
                    // The card shows the name with user_num as Hikers (3), which is how it is
                    // found below; its join button is looked up from that text's root view.
                    addProperty("group_id", "g-9"); addProperty("group_name", "Hikers"); addProperty("user_num", "3"); addProperty("status", 6)
                })
            })
        })
        val activity = openDetail("59", "Hike on Sunday")

        val card = waitFor { findText(activity.window.decorView, "Hikers (3)") }.rootView
        card.findViewById<View>(R.id.btn_feed_detail_group_join).performClick()

        // Joining must add a group_member row for g-9 and the signed-in u-42.
        waitFor { Backend.table("group_member").firstOrNull { it.get("group_id").asString == "g-9" && it.get("user_id").asString == "u-42" } }
    }

    @Test
    fun theAuthorsAvatarAndTheReactionsSummaryOpenTheirPages() {
        Backend.table("posts").add(storedPost("60", "Bake sale at noon", creator = "u-43"))
        val activity = openDetail("60", "Bake sale at noon")
        // Links recorded while the detail opened are cleared, so the list holds only the two taps
        // below, in order.
        LinkRecorder.links.clear()

        // The avatar opens the creator's profile, the first link, with userId u-43.
        activity.binding.feedMapComponent.ivFeedDetailDynamicHeadIcon.performClick()
        // the reactions summary opens the list of who reacted (a React Native page)
        activity.binding.feedMapComponent.tvFeedDetailDynamicDeclareText.performClick()

        // The expression-list link carries the post id 60 and an empty emoji parameter.
        assertEquals(listOf("campusx://rn/c-profile/main-page?userId=u-43&schoolId=s-7&source=",
            "campusx://rn/c-feed/expression-list?postId=60&emoji=&background_transparent_v2=true&needNewRootNavigation=true"), LinkRecorder.links)
    }

    @Test
    fun oneTapOnAPictureIsNoDoubleTapAndASecondTapIs() {
        Backend.table("posts").add(storedPost("62", "Sunset over the lake").apply {
            add("images", JsonArray().apply { add(JsonObject().apply { addProperty("url", "https://img.example/lake.png?v=1"); addProperty("width", 300); addProperty("height", 200) }) })
        })
        val activity = openDetail("62", "Sunset over the lake")
        val adapter = activity.component.bigPictureAdapter!!
        var doubleTaps = 0
        // The listener counts each double tap the picture list's adapter reports.
        adapter.doubleTapListener = object : FeedDetailBigPictureAdapter.OnDoubleTapListener { override fun onDoubleTap() { doubleTaps++ } }
        val picture = waitFor { activity.binding.feedMapComponent.rvFeedDetailDynamicBigPic.getChildAt(0) }.findViewById<View>(R.id.iv_feed_detail_bigPic)

        // Two performClick calls in a row: the first alone gives no double tap, and the second
        // makes one.
        picture.performClick()
        assertEquals(0, doubleTaps)
        picture.performClick()
        assertEquals(1, doubleTaps)
    }

    @Test
    fun backWithTheCommentBoardOpenClosesOnlyTheBoard() {
        signInWithSession("u-45")
        serveVerifiedStudent("u-45", "Kai")
        Backend.table("posts").add(storedPost("p-13", "Study group at six"))
        val activity = openDetail("p-13", "Study group at six")

        // This view opens the comment board, which is polled until it is visible.
        activity.binding.feedMapComponent.tvFeedDetailDynamicSendComment.performClick()
        val board = activity.component.commentBoardLayout!!
        waitFor { (board.visibility == View.VISIBLE).takeIf { it } }
        // Back must hide the board and leave the activity running.
        activity.onBackPressed()

        assertEquals(View.GONE, board.visibility)
        assertFalse(activity.isFinishing)
    }

    /** Signs [userId] in (ChatTestSupport's signIn) with the session the backend checks. */
    private fun signInWithSession(userId: String) {
        // The session id is s- followed by the user id, for example s-u-45 for u-45, and the row
        // is added before signIn.
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-$userId"); addProperty("user_id", userId) })
        signIn(userId)
    }

    private fun storedComment(id: String, postId: String, userId: String, text: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("postId", postId)
        addProperty("content", text)
        addProperty("userId", userId)
        addProperty("rootCommentId", "")
        addProperty("time", System.currentTimeMillis())
        // The nested user's nickname Bo is the name the reply hint shows; the array fields are
        // stored empty.
        add("user", JsonObject().apply { addProperty("userId", userId); addProperty("nickname", "Bo"); addProperty("images", "https://img.example/bo.png") })
        add("pictures", JsonArray())
        add("subComments", JsonArray())
        add("atUsers", JsonArray())
        add("tags", JsonArray())
    }

    /** Long-presses the comment row that shows [text]: its actions sheet opens. */
    private fun openCommentActions(activity: FeedDetailActivity, text: String) {
        var row: View = waitFor { findText(activity.window.decorView, text, whole = false) }
        // findText yields the text view inside the row, but the long press must go to the row with
        // id cl_feed_detail_comment_message, so the loop climbs its parents to it.
        while (row.id != R.id.cl_feed_detail_comment_message) row = row.parent as View
        row.performLongClick()
    }

    private fun openDetail(postId: String, text: String): FeedDetailActivity {
        Navigator("campusx://feed/detail?id=$postId&noteSource=7").navigation()
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, Routes.nextStarted()).setup().get()
        // Returns only after the post's text is on screen, so callers can reach its views at once.
        waitFor { findText(activity.window.decorView, text) }
        return activity
    }
}
