package com.soltarex.chat.groupchat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.soltarex.album.api.data.Item
import com.soltarex.chat.clickableParent
import com.soltarex.chat.findText
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.account.LinkRecorder
import com.soltarex.campus.Routes
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.restartImDataCenter
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.signIn
import com.soltarex.chat.feedMicrophone
import app.recording.RecordManager
import org.robolectric.RuntimeEnvironment
import app.recording.RecordState
import com.soltarex.chat.texts
import com.therouter.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.soltarex.chat.conversation.widget.viewport.GroupViewportBirthday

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

    /** Signs [user] in as a member of group [groupId] and opens the group through its route. */
    private fun openGroup(user: String, groupId: String, group: JsonObject.() -> Unit = {}): GroupChatActivity {
        signIn(user)
        Backend.table("sessions").add(JsonObject().apply { addProperty("sid", "s-$user"); addProperty("user_id", user) })
        Backend.table("group").add(JsonObject().apply { addProperty("group_id", groupId); addProperty("group_name", "Chess club"); group() })
        Backend.table("group_member").add(JsonObject().apply {
            addProperty("group_id", groupId)
            addProperty("user_id", user)
            addProperty("nickname", "Me")
            addProperty("role", 1)
        })
        restartImDataCenter()

        val navigator = Navigator("campusx://group")
        navigator.extras.putString("groupId", groupId)
        navigator.navigation()
        val intent = Routes.nextStarted()
        assertEquals(GroupChatActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(GroupChatActivity::class.java, intent).setup().get()
    }

    @Test
    fun aTextSentInTheGroupIsListedAndGoesToTheGroup() {
        val activity = openGroup("u11", "g11")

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

    /** A recording held on the group's voice bar and let go goes to the group as a voice message with its uploaded audio. */
    @Test
    fun aHeldVoiceRecordingGoesToTheGroup() {
        feedMicrophone()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO")
        val activity = openGroup("u19", "g19")
        val bar = activity.binding.inputBox.binding.chatVoiceBar
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        awaitTrue("the recording") { RecordManager.state == RecordState.RECORDING }
        Thread.sleep(1300)
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10f, 10f, 0))
        awaitTrue("the voice at the group's server with its uploaded file", 30_000) {
            Backend.table("message").any {
                it.get("receiver_id")?.asString == "g19" && it.get("sender_id")?.asString == "u19" &&
                    Regex("""voiceFileId\\?":\\?"[^"\\]""").containsMatchIn(it.get("content").asString)
            }
        }
    }

    /** The plus panel's Album opens the album for a result; the picture picked there is uploaded and sent to the group. */
    @Test
    fun aPictureFromThePlusPanelsAlbumGoesToTheGroup() {
        val activity = openGroup("u12", "g12")

        activity.binding.inputBox.binding.plusBtn.performClick()
        awaitTrue("the album item") {
            // The panel opens by animation: the looper's clock runs on until its pages are laid out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            findText(activity.window.decorView, "Album")?.isShown == true
        }
        clickableParent(findText(activity.window.decorView, "Album")!!).performClick()
        val album = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.soltarex.album.select.core.MaterialSelectActivity", album.intent.component!!.className)

        val picture = File(activity.cacheDir, "court.jpg")
        FileOutputStream(picture).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val picked = Item().apply { path = picture.path; width = 40; height = 30; file.contentUri = Uri.fromFile(picture).toString() }
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("album_select_result", arrayListOf(picked)))

        // Sent once stored, and again with the uploaded file's id (a JSON string within the message).
        awaitTrue("the picture at the group's server with its uploaded file", 30_000) {
            Backend.table("message").any {
                it.get("receiver_id")?.asString == "g12" && it.get("sender_id")?.asString == "u12" &&
                    Regex("""imageFileId\\?":\\?"[^"\\]""").containsMatchIn(it.get("content").asString)
            }
        }
    }

    @Test
    fun theEmptyGroupsInviteButtonOpensTheGroupSharePage() {
        val activity = openGroup("u13", "g13")
        awaitTrue("the group loaded") { activity.groupChat != null }
        LinkRecorder.links.clear()
        activity.binding.groupChatEmptyGuide.actionView.performClick()
        assertTrue(LinkRecorder.links.toString(), LinkRecorder.links.contains(
            "campusx://rn/c-group/shareModel?groupId=g13&background_transparent_v2=true&needNewRootNavigation=true"))
    }

    @Test
    fun theTitleBarsMoreIconOpensTheGroupManagementPage() {
        val activity = openGroup("u14", "g14")
        awaitTrue("the group loaded") { activity.groupChat != null }
        LinkRecorder.links.clear()
        activity.binding.toolBar.binding.rightIcon.performClick()
        assertEquals(listOf("campusx://rn/c-group/groupManagement?groupId=g14"), LinkRecorder.links)
    }

    /** The group's tips name an announcement newer than the one last seen: a banner under the title bar shows the group's announcement; a tap opens the group's management page and takes the banner away. */
    @Test
    fun aNewAnnouncementShowsInABannerThatOpensTheManagementPage() {
        Backend.table("group_tips").add(JsonObject().apply {
            addProperty("group_id", "g15"); addProperty("announcement", "Meet at 7"); addProperty("last_announcement_time", System.currentTimeMillis())
        })
        val activity = openGroup("u15", "g15") { addProperty("announcement", "Meet at 7 in room 2") }
        awaitTrue("the announcement banner") { activity.announcementBanner?.isShown == true }
        val banner = activity.announcementBanner!!
        assertEquals(listOf("Meet at 7 in room 2"), texts(banner))

        LinkRecorder.links.clear()
        banner.getChildAt(0).performClick()
        assertEquals(listOf("campusx://rn/c-group/groupManagement?groupId=g15"), LinkRecorder.links)
        awaitTrue("the banner gone") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); activity.announcementBanner == null && !banner.isShown }
    }

    /** Join requests newer than those last seen come before a new announcement: the banner counts them. */
    @Test
    fun pendingJoinRequestsComeBeforeTheAnnouncement() {
        val now = System.currentTimeMillis()
        Backend.table("group_tips").add(JsonObject().apply {
            addProperty("group_id", "g16"); addProperty("announcement", "Bring a board"); addProperty("last_announcement_time", now)
            addProperty("approval_count", 3); addProperty("last_approval_time", now)
        })
        val activity = openGroup("u16", "g16") { addProperty("announcement", "Bring a board") }
        awaitTrue("the banner") { activity.announcementBanner?.isShown == true }
        assertEquals(listOf("3 requests to join the group are waiting"), texts(activity.announcementBanner!!))
    }

    /** The group's notice window of an activity task shows its view port under the title bar (the notice counts as read); a tap there opens the activity's page. */
    @Test
    fun aNoticeWindowShowsItsViewPortThatOpensItsPage() {
        Backend.table("group_notice_windows").add(JsonObject().apply {
            addProperty("group_id", "g17"); addProperty("id", "n17"); addProperty("type", "ActivityTask")
            addProperty("title", "Campus run"); addProperty("deeplink", "campusx://rn/c-activity/main?id=7")
        })
        val activity = openGroup("u17", "g17")
        awaitTrue("the view port") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); activity.viewPort?.isShown == true }
        awaitTrue("the notice's read report") { Backend.table("reads").any { it.get("post_ids").toString() == "[\"n17\"]" && it.get("read_source").asInt == 4 } }

        LinkRecorder.links.clear()
        val port = activity.viewPort!!
        port.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        port.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(listOf("campusx://rn/c-activity/main?id=7"), LinkRecorder.links)
    }

    /** A group dissolved at the server shows so in a banner, and takes no more messages. */
    @Test
    fun aDissolvedGroupShowsItsBannerAndNoInputBox() {
        val activity = openGroup("u18", "g18") { addProperty("is_dismiss", true) }
        awaitTrue("the dissolved banner") { activity.invalidBannerView?.isShown == true }
        assertEquals(listOf("This group has been dissolved"), texts(activity.invalidBannerView!!))
        assertFalse(activity.binding.inputBox.isShown)
    }

    /** A birthday card given no avatars keeps the avatar it has, and still takes its texts. */
    @Test
    fun aBirthdayCardWithNoAvatarsStillBinds() {
        val card = GroupViewportBirthday(RuntimeEnvironment.getApplication())
        card.setAvatars(emptyList())
        card.setTitle("Happy birthday, Mia")
        assertTrue(texts(card).contains("Happy birthday, Mia"))
    }
}
