package com.soltarex.account

import com.soltarex.campus.MainActivity
import com.soltarex.campus.Routes
import account.login.LoginRepository
import account.login.SendPhoneCodeFlow
import account.login.SmsLoginFlow
import android.content.Intent
import app.account.AccountListener
import app.account.AccountUtils
import backend.Backend
import com.soltarex.account.data.LoginWithSnsResponse
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import com.facebook.react.bridge.Arguments
import com.lorvodex.rn.bridge.xyrnbridge.ReactXYBridgeModule
import com.lorvodex.xhsreactnative.ui.PromiseAnswer
import com.lorvodex.xhsreactnative.ui.openCampusRnPage
import com.soltarex.chat.awaitTrue
import android.os.Looper
import java.time.Duration
import java.util.ServiceLoader
import org.json.JSONObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/**
 * Logout and unregister, as the RN settings page asks for them through the campus bridge: the server
 * ends the session (or drops the user), then AccountUtils.logout clears the stored session, tells the
 * listeners and opens login/select on a fresh task; so does a session that the server has dropped.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    companion object {
        // Before the Application starts, so that the app's clients are built against it.
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    private val phone = "13900139000"

    private fun logIn(): LoginWithSnsResponse = runBlocking {
        val repo = LoginRepository()
        flow { SendPhoneCodeFlow(phone, "86", repo).collect(this) }.first()
        val code = Backend.table("sms_codes").first { it["phone"].asString == phone }["code"].asString
        val result = flow { SmsLoginFlow(phone, code, "86", repo).collect(this) }.first() as LoginWithSnsResponse
        CampusSnsLoginViewModel.saveLoginState(result)
        result
    }

    /** A call of the campus bridge from the RN page, as the settings page makes it; its JSON answer. */
    private fun bridgeCall(bridge: ReactXYBridgeModule, method: String): JSONObject {
        val answer = PromiseAnswer()
        bridge.call(method, Arguments.createMap(), answer)
        var result: String? = null
        awaitTrue(method) { answer.answers.poll()?.also { result = it } != null }
        return JSONObject(result!!)
    }

    @Test
    fun theRnPageLogsOutAndUnregisters() {
        var loggedOut = 0
        // As the app's callers reach the registry: through ServiceLoader.
        ServiceLoader.load(AccountListener::class.java).first().addListener(object : AccountListener.Callback {
            override fun onLogout() { loggedOut++ }
            override fun onLogin() {}
        })
        val first = logIn()
        val bridge = openCampusRnPage().getNativeModule(ReactXYBridgeModule::class.java)!!

        assertEquals(0, bridgeCall(bridge, "userLogout").getInt("code"))
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(Backend.table("sessions").any { it["sid"].asString == first.session })
        assertFalse(AccountUtils.isLoggedIn())
        assertEquals(1, loggedOut)
        val started = Routes.nextStarted()
        assertEquals("com.soltarex.account.login.activity.CampusLoginActivity", started.component!!.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(flags, started.flags and flags)

        // Without a session the server refuses, and the page gets its code.
        assertEquals(401, bridgeCall(bridge, "userLogout").getInt("code"))

        val second = logIn()
        assertEquals(0, bridgeCall(bridge, "userUnresigter").getInt("code"))
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(Backend.table("users").any { it["user_id"].asString == second.userId })
        assertFalse(AccountUtils.isLoggedIn())
    }

    /** The server drops the session: the start's next call with it (the user info) is refused with 401, and the user is logged out to the login screen. */
    @Test
    fun aSessionTheServerDroppedLogsTheUserOut() {
        // The interceptor logs out once in 3 s; the test classes share one process, so none is recent.
        appcore.AuthExpiryInterceptor.lastLogoutAttempt = 0
        val session = logIn().session
        Backend.table("sessions").removeIf { it["sid"].asString == session }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        var started: Intent? = null
        awaitTrue("the login screen") {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            generateSequence { Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { started = it }
            started?.component?.className == "com.soltarex.account.login.activity.CampusLoginActivity"
        }
        assertFalse(AccountUtils.isLoggedIn())
    }
}
