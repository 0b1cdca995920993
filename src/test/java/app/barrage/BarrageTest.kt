/*
 * Robolectric tests of the map's barrages. Each test seeds one bullet of school s1 in the
 * Backend's bullets table, saves a user of that school, opens MapActivity through its route, and
 * pumps the main looper until the barrage manager holds a view. The Backend is started once for
 * the class. signOut resets the bullets table, the account store and the recorded links after each
 * test, so every test starts from an empty state. The second test checks that bullets still appear
 * after a campus switch.
 */
package app.barrage

import android.os.Looper
import android.widget.TextView
import app.account.AccountUtils
import backend.Backend
import com.google.gson.JsonParser
import com.soltarex.account.LinkRecorder
import com.soltarex.campus.Routes
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserInfo
import com.soltarex.map.R
import com.soltarex.map.ui.MapActivity
import com.therouter.router.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import storage.KvStore
import java.time.Duration

/**
 * The map's barrages: back on the map (campusx://map), the school's "mentions me" bullets float in
 * one after another, and a tap on one opens its sender's profile.
 */
@RunWith(RobolectricTestRunner::class)
class BarrageTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @After
    fun signOut() {
        // The Choreographer is unpaused first so that a paused frame clock never carries into the
        // next test.
        ShadowChoreographer.setPaused(false)
        Backend.table("bullets").clear()
        KvStore.forName("_account_info").clearAll()
        LinkRecorder.links.clear()
    }

    @Test
    fun aSchoolsBulletFloatsOverTheMapAndATapOpensItsSender() {
        // The context field is itself a JSON string, and its tag and text are what the barrage
        // shows.
        Backend.table("bullets").add(JsonParser.parseString(
            """{"post_id":"p1","school_id":"s1","creator":{"id":"u2","name":"B","avatar":""},
               "context":"{\"tag\":\"Tip\",\"text\":\"see you at the lake\"}"}""").asJsonObject)
        // The user's school id matches the bullet's school_id s1.
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), 1))
        )
        // Animation frames run only as the test moves the clock, so a barrage is seen in flight.
        ShadowChoreographer.setPaused(true)
        Navigator("campusx://map").navigation()
        // The activity is built from the intent that the route navigation just started.
        val controller = Robolectric.buildActivity(MapActivity::class.java, Routes.nextStarted()).setup()
        // Back on the map after leaving it: a round is fetched once the repeat interval is over.
        controller.pause().resume()
        val activity = controller.get()
        // Each pass moves the looper's clock 500 ms, so the repeat interval and the animation
        // frames elapse, then sleeps 10 ms of real time. After 15 real seconds the loop stops and
        // the asserts below report what is missing.
        val deadline = System.currentTimeMillis() + 15_000
        while (activity.barrageManager.barrageViews.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }

        val views = activity.barrageManager.barrageViews
        assertEquals(1, views.size)
        val barrage = views[0]
        // The expected text joins the tag and the text with two spaces.
        assertEquals("Tip  see you at the lake", barrage.findViewById<TextView>(R.id.tv_barrage_combined).text.toString())

        barrage.performClick()
        // The recorded links serve as the failure message, so a miss shows what was opened
        // instead.
        assertTrue(LinkRecorder.links.toString(),
            LinkRecorder.links.contains("campusx://rn/c-profile/main-page?userId=u2&schoolId=s1&source=profile_card_danmaku"))
    }

    @Test
    fun afterACampusSwitchBulletsFloatAgainOnceBackOnTheMap() {
        Backend.table("bullets").add(JsonParser.parseString(
            """{"post_id":"p2","school_id":"s1","creator":{"id":"u3","name":"C","avatar":""},
               "context":"{\"tag\":\"Tip\",\"text\":\"new canteen\"}"}""").asJsonObject)
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), 1))
        )
        ShadowChoreographer.setPaused(true)
        Navigator("campusx://map").navigation()
        val controller = Robolectric.buildActivity(MapActivity::class.java, Routes.nextStarted()).setup()
        val activity = controller.get()
        // What a pick in the campus panel calls
        activity.switchCampus("c1", "s1")
        // Idling runs what the switch posted to the main looper before the map is paused and
        // resumed.
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()
        val deadline = System.currentTimeMillis() + 15_000
        while (activity.barrageManager.barrageViews.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }

        // Only one bullet is seeded, so a single view shows a round was fetched and shown after
        // the switch.
        assertEquals(1, activity.barrageManager.barrageViews.size)
    }
}
