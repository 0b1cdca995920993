/*
 * Exercises MessageBoardActivity under Robolectric against the in-process backend, always opening
 * it through openMeisBoardAsU3. That helper clears the comments and about_me tables, signs in as
 * u-3 with a session row and stored auth info, stores card-1 owned by u-2, runs an optional hook
 * for extra rows, and builds the activity with the userId and cardId extras. Tests then poll the
 * main looper through waitFor and check stored rows, listed text, toasts, started activities and
 * highlight colours. The backend is started once per class, while sign-in state and the static
 * campus config are reset after every test.
 */
package com.soltarex.feed

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import album.select.MaterialSelectState
import app.campus.AboutMeSettings
import app.campus.CampusConfigUtils
import com.google.gson.Gson
import com.soltarex.common.config.CampusConfigModel
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.feed.messageboard.MessageBoardActivity
import com.soltarex.feed.messageboard.adapter.CardMsgAdapter
import com.soltarex.utils.view.TopToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import storage.KvStore

/**
 * The message board of a user's "about me" card, opened with the extras its callers give
 * (userId: the board's owner, cardId: the card): a message typed and sent is stored by the
 * backend replacement under the card and listed on the board.
 */
@RunWith(RobolectricTestRunner::class)
class MessageBoardScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @After
    fun signOut() {
        // Clears the auth info that openMeisBoardAsU3 stores and the campus config that the emoji
        // test sets statically, so neither carries into the next test.
        KvStore.forName("_account_info").clearAll()
        CampusConfigUtils.campusConfig = null
    }

    @Test
    fun aMessageSentOnTheBoardIsListed() {
        // Mei has a second card after the one the board opens on
        val activity = openMeisBoardAsU3 {
            // Added through the hook, so card-2 is stored after card-1 and before the activity
            // loads.
            Backend.table("about_me").add(JsonObject().apply {
                addProperty("id", "card-2"); addProperty("school_id", "s-7"); addProperty("color", "#A3D8FF")
                add("creator", JsonObject().apply { addProperty("id", "u-2"); addProperty("name", "Mei") })
                addProperty("context", "{\"emoji\":\"[cool]\",\"text\":\"I run\"}")
            })
        }

        // the owner's card is shown and its board is empty
        waitFor { findText(activity.window.decorView, "I like tea") }
        // The empty-board label must show before sending, so a message listed later can only come
        // from this send.
        waitFor { activity.binding.tvNoComment.takeIf { it.visibility == View.VISIBLE } }
        // the board's loads of the card's messages (on the card list and on the selected card)
        // have come back before sending, as they replace the list
        waitFor { activity.commentViewModel.nextCursor.takeIf { it.isNotEmpty() && !activity.commentViewModel.isLoadingFlow.value } }
        // settle idles for a full second because waitFor stops at the first match and cannot show
        // that every pending load has come back.
        settle()

        activity.binding.etCommentBoard.setText("Tea at four?")
        activity.binding.tvSendComment.performClick()

        // The stored row proves the send went through: it is attached to card-1, the card the
        // board opened on rather than card-2, and to the signed-in u-3.
        val stored = waitFor { Backend.table("comments").firstOrNull { it.get("content").asString == "Tea at four?" } }
        assertEquals("card-1", stored.get("postId").asString)
        assertEquals("u-3", stored.get("userId").asString)
        // whole = false matches a view containing the message, since the row's text need not equal
        // it exactly.
        val listed = waitFor { findText(activity.binding.rvCardMsgDetailComment, "Tea at four?", whole = false) }
        assertEquals(View.VISIBLE, listed.visibility)
    }

    @Test
    fun aQuickEmojiTappedAfterALeadingSpaceGoesIntoTheText() {
        // The config lists a single quick-access emoji, so the emoji strip has an item at position
        // 0.
        CampusConfigUtils.campusConfig = CampusConfigModel(aboutMeSettings = Gson().fromJson("{\"quick_access_emojis\":[\"[微笑R]\"]}", AboutMeSettings::class.java))
        val activity = openMeisBoardAsU3()
        val emoji = waitFor { activity.binding.rvEmojiList.findViewHolderForAdapterPosition(0) }
        activity.binding.etCommentBoard.setText(" hi")
        // Position 3 is the end of " hi" (space, h, i), so the caret sits after the text.
        activity.binding.etCommentBoard.setSelection(3)

        emoji.itemView.performClick()
        // The leading space is gone and the emoji token is appended at the caret, so " hi" becomes
        // "hi" followed by the token.
        assertEquals("hi[微笑R]", activity.binding.etCommentBoard.text.toString())
    }

    @Test
    fun aNonFriendMayLeaveNoMoreThanTheBoardsLimit() {
        val activity = openMeisBoardAsU3 {
            // u-3, not Mei's friend, has already left the three messages the board allows
            for (i in 1..3) Backend.table("comments").add(JsonObject().apply {
                // An empty rootCommentId marks each row as a top-level message, and time orders
                // them 1 to 3.
                addProperty("id", "m-$i"); addProperty("postId", "card-1"); addProperty("userId", "u-3")
                addProperty("content", "hello $i"); addProperty("rootCommentId", ""); addProperty("time", i.toLong())
            })
        }
        // The send must happen only after canComment is false, otherwise it would exercise the
        // allowed path instead of the limit.
        waitFor { activity.checkCanCommentModel.takeIf { !it.canComment } }
        // Cleared so the wait below sees only a toast raised by this send.
        TopToast.currentToast = null

        activity.binding.etCommentBoard.setText("one more")
        activity.binding.tvSendComment.performClick()

        val toast = waitFor { TopToast.currentToast }
        assertEquals("非好友仅能留言 3 条噢", toast.messageTextView.text.toString())
        // One more idle lets any send that slipped through reach the backend. Three rows for
        // card-1 after that means the message was refused.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, Backend.table("comments").count { it.get("postId").asString == "card-1" })
    }

    @Test
    fun aCardsPictureOpensInThePreview() {
        val activity = openMeisBoardAsU3 {
            // single() holds because the hook runs right after card-1 is stored, when it is the
            // only about_me row.
            Backend.table("about_me").single().add("image", JsonObject().apply {
                addProperty("url", "https://img.test/tea.jpg"); addProperty("width", 300); addProperty("height", 200)
            })
        }
        // Waits until the holder is bound and its image has a click listener, since the listener
        // may be set after the holder exists.
        val picture = waitFor {
            (activity.binding.cardsRv.findViewHolderForAdapterPosition(0) as? CardMsgAdapter.CardMsgViewHolder)
                ?.imageView?.takeIf { it.hasOnClickListeners() }
        }

        picture.performClick()

        // The preview is checked in two places: the activity the click started, and the single
        // selected item the picture was put into.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MaterialPreviewActivity::class.java.name, started.component!!.className)
        assertEquals("https://img.test/tea.jpg", MaterialSelectState.selectedItems.single().path)
    }

    @Test
    fun theBoardOpenedOnAMessageWithNoRepliesHighlightsThatMessage() {
        // the board opened on m-2 (the message that extraText names) asks for it first, then jumps to it
        val activity = openMeisBoardAsU3(jumpTo = "m-2") { storeMessagesAndAReply() }
        waitFor { findText(activity.binding.rvCardMsgDetailComment, "Tea at four?", whole = false) }
        // the jump runs 100 ms after the list shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // Each highlight layer's background is a ColorDrawable, so comparing colours shows which
        // row took the highlight.
        assertEquals(highlight(activity), backgroundOf(activity, "Tea at four?", R.id.v_comment_highlight_background))
        // extraText is emptied once the jump has run.
        assertEquals("", activity.extraText)
    }

    @Test
    fun theBoardOpenedOnAReplyHighlightsTheReplyNotItsMessage() {
        val activity = openMeisBoardAsU3(jumpTo = "r-1") { storeMessagesAndAReply() }
        waitFor { findText(activity.binding.rvCardMsgDetailComment, "Welcome", whole = false) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // A reply is highlighted through its own layer, v_comment_reply_highlight_background.
        assertEquals(highlight(activity), backgroundOf(activity, "Welcome", R.id.v_comment_reply_highlight_background))
        // The parent message m-1 must not be highlighted as well, so the jump targets only the
        // reply.
        assertTrue(highlight(activity) != backgroundOf(activity, "First!", R.id.v_comment_highlight_background))
    }

    /** m-1 with its reply r-1, then m-2 with none. */
    private fun storeMessagesAndAReply() {
        // Each Triple is id, text and rootCommentId. r-1's root m-1 makes it a reply, and the
        // empty roots make m-1 and m-2 top-level messages.
        for ((id, text, root) in listOf(Triple("m-1", "First!", ""), Triple("r-1", "Welcome", "m-1"), Triple("m-2", "Tea at four?", ""))) {
            Backend.table("comments").add(JsonObject().apply {
                addProperty("id", id); addProperty("postId", "card-1"); addProperty("userId", "u-4")
                // time is the table size at insertion, giving 0, 1 and 2 in order.
                addProperty("content", text); addProperty("rootCommentId", root); addProperty("time", Backend.table("comments").size.toLong())
                add("user", JsonObject().apply { addProperty("userId", "u-4"); addProperty("nickname", "Bo"); addProperty("images", "") })
                for (list in listOf("pictures", "subComments", "atUsers", "tags")) add(list, JsonArray())
            })
        }
    }

    private fun highlight(activity: MessageBoardActivity) = ContextCompat.getColor(activity, R.color.feed_detail_comment_edit_place_holder)

    /** The colour of the highlight layer (id [layer]) of the row that shows [text]. */
    private fun backgroundOf(activity: MessageBoardActivity, text: String, layer: Int): Int {
        var row: View = findText(activity.binding.rvCardMsgDetailComment, text, whole = false)!!
        // Climbs until the first ancestor that contains a view with id [layer], so the layer
        // nearest to the text is taken.
        while (row.findViewById<View>(layer) == null) row = row.parent as View
        return (row.findViewById<View>(layer).background as ColorDrawable).color
    }

    private fun openMeisBoardAsU3(jumpTo: String = "", more: () -> Unit = {}): MessageBoardActivity {
        Backend.table("comments").clear()
        Backend.table("about_me").clear()
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-3"); addProperty("user_id", "u-3") })
        // Pairs u-3 with session s-3, matching the sessions row above, so the app signs its
        // requests as u-3.
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-3\",\"session\":\"s-3\"}")
        Backend.table("about_me").add(JsonObject().apply {
            addProperty("id", "card-1")
            addProperty("school_id", "s-7")
            add("creator", JsonObject().apply { addProperty("id", "u-2"); addProperty("name", "Mei") })
            addProperty("context", "{\"emoji\":\"[smile]\",\"text\":\"I like tea\"}")
            addProperty("color", "#FFE8A3")
        })
        // The hook runs after card-1 is stored and before the activity is built, so the board's
        // first fetch sees the extra rows.
        more()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MessageBoardActivity::class.java)
            .putExtra("userId", "u-2")
            .putExtra("cardId", "card-1")
        val controller = Robolectric.buildActivity(MessageBoardActivity::class.java, intent)
        // Set on the instance before setup() runs onCreate, so the first load sees the jump
        // target.
        controller.get().extraText = jumpTo
        return controller.setup().get()
    }

    private fun settle() {
        // Idles the main looper for one second of wall-clock time, letting background work post
        // its results back.
        val end = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
