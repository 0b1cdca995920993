/*
 * Checks how clipboard text and share infos are dispatched. The first test opens the map through
 * the router and simulates leaving and returning to it. It sets a new clipboard text before each
 * return and reads which screen the scan opened from `Routes.nextStarted()`. The other tests call
 * `ShareInfoParser.dispatch` directly with a deep link or a web link and check the intent that
 * follows, or that none follows.
 */
package app.codeparse

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.campus.Routes
import com.soltarex.chat.awaitTrue
import com.soltarex.chat.signIn
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserInfo
import com.soltarex.entitys.share.ShareInfoModel
import com.soltarex.map.ui.MapActivity
import com.lorvodex.utils.XYUtilsCenter
import com.therouter.router.Navigator
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Back on the map, the clipboard is scanned: a share token opens its page, a group invite text its
 * join sheet, other text nothing. The parser opens a share info's deep link through the app's
 * router, and drops a web link whose host is not one of the allowed ones.
 */
@RunWith(RobolectricTestRunner::class)
class ShareInfoParserTest {

    /**
     * The backend must be running before the test fills its tables and the parser resolves tokens
     * and codes.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun returningToTheMapOpensWhatTheClipboardHolds() {
        signIn("u31")
        Backend.table("group").add(JsonObject().apply { addProperty("group_id", "g32"); addProperty("group_name", "Chess") })
        // Its last escape differs from the code `GroupCodeParserTest` stores for g31, so this code
        // resolves to g32.
        val emojis = "\uD83D\uDE00\uD83D\uDE01\uD83D\uDE02\uD83D\uDE03\uD83D\uDE04\uD83D\uDE05\uD83D\uDE06\uD83D\uDE08"
        Backend.table("group_codes").add(JsonObject().apply { addProperty("group_id", "g32"); addProperty("code", emojis) })
        // A share link of scene 1 whose token tok31 leads to post-31.
        Backend.table("share_links").add(JsonObject().apply {
            addProperty("scene", 1)
            addProperty("target", "postId=post-31")
            addProperty("short_url", Backend.url + "s/tok31")
            addProperty("token", "tok31")
        })
        // Saves a signed-in user with a school and a campus location before the map opens.
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), 1))
        )
        // Earlier tests' screens still count as started in this JVM: here the map is the app's only one.
        XYUtilsCenter.activityTracker.startedCount = 0
        // The router starts the map, and the started intent is then used to build the activity.
        Navigator("campusx://map").navigation()
        val map = Robolectric.buildActivity(MapActivity::class.java, Routes.nextStarted()).setup()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Simulates the user leaving and coming back with `text` on the clipboard. It returns the
        // intent the scan started, or null.
        fun returnWith(text: String): Intent? {
            // Drains intents started earlier, so an old start is not taken as this return's
            // result.
            while (shadowOf(app).nextStartedActivity != null) Unit
            clipboard.setPrimaryClip(ClipData.newPlainText("", text))
            // Pause and stop before restart and resume, so the map goes through a full return to
            // the foreground.
            map.pause().stop()
            map.restart().resume()
            // Lets 300 ms of main-looper time pass, so the scan scheduled on return has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val opened = Routes.nextStarted()
            // A hit clears the clipboard (on the io pool), so that its text is not read again.
            if (opened != null) awaitTrue("the clipboard cleared") { clipboard.primaryClip!!.getItemAt(0).text.isEmpty() }
            return opened
        }

        // Ordinary text matches neither a group code nor a token, so nothing is opened.
        assertNull(returnWith("see you at the library"))
        // The heading, a name and the eight emojis of g32 open the link-join screen with that
        // group ID.
        val join = returnWith(GroupCodeParserTest.HEADING + "Chess " + emojis)!!
        assertEquals("com.soltarex.chat.groupchat.view.LinkJoinGroupBridgeActivity", join.component!!.className)
        assertEquals("g32", join.getStringExtra("groupId"))
        // The bare token resolves through `share_links` to the post's detail screen.
        val post = returnWith("tok31")!!
        assertEquals("com.soltarex.feed.detail.FeedDetailActivity", post.component!!.className)
        // The post ID is accepted either as the URI's `id` query parameter or as an `id` extra.
        assertEquals("post-31", post.data?.getQueryParameter("id") ?: post.getStringExtra("id"))
    }

    @Test
    fun aSharedDailyIssueOpensTheDailyFeed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareInfoParser().dispatch(activity, ShareInfoModel(1, "", "campusx://feed/daily?date=2026-12-01"))
        val started = Routes.nextStarted()
        assertEquals("com.soltarex.feed.list.DailyFeedListActivity", started.component!!.className)
        assertEquals("2026-12-01", started.getStringExtra("date"))
    }

    @Test
    fun aWebLinkWithRnInItsPathOpensTheWebPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The link is on an allowed host, so the web screen opens with the full URL unchanged.
        ShareInfoParser().dispatch(activity, ShareInfoModel(1, "", "https://m.tgccdn.com/campus/learn?id=3"))
        val started = Routes.nextStarted()
        assertEquals("com.soltarex.webview.activity.WebViewActivity", started.component!!.className)
        assertEquals("https://m.tgccdn.com/campus/learn?id=3", started.getStringExtra("url"))
    }

    @Test
    fun aWebLinkOnAnotherHostOpensNothing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The other host only appears in the query. The host itself is not allowed, so nothing
        // starts.
        ShareInfoParser().dispatch(activity, ShareInfoModel(1, "", "https://example.org/a?ref=.xiaohongshu.com"))
        assertNull(Routes.nextStarted())
    }
}
