package com.soltarex.map.ui

import android.os.Looper
import android.view.View
import app.account.AccountUtils
import app.userinfo.UserInfoUpdater
import backend.Backend
import com.google.gson.JsonParser
import com.soltarex.account.LinkRecorder
import com.soltarex.campus.Routes
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UserInfo
import com.therouter.router.Navigator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.KvStore

/**
 * The map home screen's own entries, each reached from campusx://map: the campus switch panel of the
 * school header, the onboarding page of a school not yet opened, the star-award page the launch's user
 * info asks for, the install-attribution query of a first launch, the first-post guide of a campus without posts,
 * and the campus pet, whose tap sends it its bubble's text and opens its chat.
 */
@RunWith(RobolectricTestRunner::class)
class MapHomeJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Before
    fun startSignedOut() {
        // The stores outlive one test in the same sandbox: no earlier test's user or located school.
        KvStore.forName("_account_info").clearAll()
    }

    @After
    fun signOut() {
        KvStore.forName("_account_info").clearAll()
        LinkRecorder.links.clear()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun openMap(schoolStatus: Int = 1): MapActivity {
        AccountUtils.saveUserInfo(
            UserInfo(schoolInfo = School("s1", "North School", null, CampusInfo("c1", "Main", PointLocation(31.2, 121.4)), schoolStatus))
        )
        Navigator("campusx://map").navigation()
        return Robolectric.buildActivity(MapActivity::class.java, Routes.nextStarted()).setup().get()
    }

    @Test
    fun theSchoolHeaderOpensTheCampusPanelAndAPickShowsThatCampus() {
        Backend.table("schools").add(JsonParser.parseString(
            """{"school_info":{"school_id":"s1","school_name":"North School"},
               "campus_info":[{"campus_id":"c1","campus_name":"Main"},{"campus_id":"c2","campus_name":"East"}]}""").asJsonObject)
        val activity = openMap()
        idleUntil { activity.viewModel.getCampusList().size == 2 }

        activity.binding.headerCenterView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.binding.campusSwitchPanel.visibility)
        click(semanticsNodes(activity.binding.campusSwitchPanel), "East")

        idleUntil { activity.viewModel.getEffectiveCampus().campusId == "c2" }
        assertEquals("c2", activity.viewModel.getEffectiveCampus().campusId)
        assertEquals(View.GONE, activity.binding.campusSwitchPanel.visibility)
    }

    @Test
    fun aSchoolNotYetOpenedOpensItsOnboardingPage() {
        openMap(schoolStatus = 0)
        assertTrue(LinkRecorder.links.toString(),
            LinkRecorder.links.any { it.startsWith("campusx://rn/c-onboarding/unopened?schoolId=s1&campusId=c1&") })
    }

    @Test
    fun theLaunchsStarAwardFlagOpensTheAwardPage() {
        Backend.table("users").add(JsonParser.parseString(
            """{"user_id":"u7","phone":"13900000007","info":{"nickname":"A"},"flag":{"pop_up_campus_star":true}}""").asJsonObject)
        Backend.table("sessions").add(JsonParser.parseString("""{"sid":"s7","user_id":"u7"}""").asJsonObject)
        KvStore.forName("_account_info").putString2("_user_auth_info", """{"user_id":"u7","session":"s7"}""")
        openMap()

        // What MainActivity runs at each launch of a signed-in user
        runBlocking { UserInfoUpdater.updateUserInfoWhenLaunch() }
        idleUntil { LinkRecorder.links.any { it.startsWith("campusx://rn/c-star/awardPage") } }
        assertTrue(LinkRecorder.links.toString(), LinkRecorder.links.any { it.startsWith("campusx://rn/c-star/awardPage") })
    }

    @Test
    fun aFirstLaunchAsksForTheInstallParametersOnce() {
        KvStore.getDefault().putBoolean2("key_Has_Get_InstallParams", false)
        openMap()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(KvStore.getDefault().getBoolean("key_Has_Get_InstallParams", false))
    }

    @Test
    fun aCampusWithoutPostsShowsTheFirstPostGuide() {
        Backend.table("pois").clear()
        KvStore.getDefault().putBoolean2("has_shown_post_guide", false)
        val activity = openMap()
        idleUntil { activity.binding.postGuideView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.postGuideView.visibility)
    }

    @Test
    fun theCampusPetsTapSendsItsBubbleAndOpensItsChat() {
        Backend.table("pets").add(JsonParser.parseString(
            """{"school_id":"s1","campus_id":"c1",
               "map_pet_config":{"welcomes":["Meow"],"pet_text_duration":60000,"pet_text_interval":1000},
               "pet_info":{"pet_id":"pet-1","location":{"latitude":31.2,"longitude":121.4},"school_id":"s1","campus_id":"c1"}}""").asJsonObject)
        // A user verified at the school of the map
        KvStore.forName(AccountUtils.getUserId() + "_account_info")
            .putString2("_user_verification_info", """{"school_id":"s1","verify_status":2}""")
        KvStore.getDefault().putString2("verifiedSchool", "s1")
        val activity = openMap()
        // The pet stands on the map once its bubble shows its first welcome.
        idleUntil {
            activity.overlayManager.textLayer.findMarkerView("pet-1")
                ?.findViewById<android.widget.TextView>(com.soltarex.map.R.id.tv_content)?.text?.isNotEmpty() == true
        }

        // What a tap on the pet's marker calls (MarkerManager's marker click)
        activity.overlayManager.textLayer.findMarkerView("pet-1")!!.onChildClickListener!!.onChildClick()
        val chat = Routes.nextStarted()!!
        assertEquals("pet-1", chat.getStringExtra("userId"))
        idleUntil { Backend.table("pet_chats").isNotEmpty() }
        // (map screens of earlier tests of this class, never destroyed, hear the tap too)
        assertTrue(Backend.table("pet_chats").all { it.get("receiver_id").asString == "pet-1" && it.get("message").asString == "Meow" })
        Backend.table("pets").clear()
        Backend.table("pet_chats").clear()
    }

    @Test
    fun aCampusPetWithoutWelcomesStandsOnTheMap() {
        Backend.table("pets").add(JsonParser.parseString(
            """{"school_id":"s1","campus_id":"c1","map_pet_config":{"welcomes":[]},
               "pet_info":{"pet_id":"pet-2","location":{"latitude":31.2,"longitude":121.4},"school_id":"s1","campus_id":"c1"}}""").asJsonObject)
        KvStore.forName(AccountUtils.getUserId() + "_account_info")
            .putString2("_user_verification_info", """{"school_id":"s1","verify_status":2}""")
        KvStore.getDefault().putString2("verifiedSchool", "s1")
        // An exception in the pet's coroutines goes to the uncaught-exception handler, which ends the app.
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, error -> crashes.add(error) }
        try {
            val activity = openMap()
            idleUntil { activity.overlayManager.textLayer.findMarkerView("pet-2") != null }
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(activity.overlayManager.textLayer.findMarkerView("pet-2"))
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
            Backend.table("pets").clear()
        }
    }
}
