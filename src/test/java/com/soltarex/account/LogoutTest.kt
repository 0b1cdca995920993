package com.soltarex.account

import com.soltarex.campus.Routes
import account.login.LoginRepository
import account.login.SendPhoneCodeFlow
import account.login.SmsLoginFlow
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.account.AccountListener
import app.account.AccountUtils
import backend.Backend
import com.soltarex.account.data.LoginWithSnsResponse
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import com.soltarex.api_network.ApiException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import logout.LogoutFlow
import logout.LogoutRepo
import logout.UnregisterFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/**
 * Logout and unregister: the server ends the session (or drops the user), and AccountUtils.logout
 * clears the stored session, tells the listeners and opens login/select on a fresh task.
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

    @Test
    fun logoutAndUnregister() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var loggedOut = 0
        AccountUtils.addListener(object : AccountListener.Callback {
            override fun onLogout() { loggedOut++ }
            override fun onLogin() {}
        })

        val first = logIn()
        assertTrue(AccountUtils.isLoggedIn())
        runBlocking { LogoutFlow(LogoutRepo()).logout().first() }
        AccountUtils.logout()
        assertFalse(Backend.table("sessions").any { it["sid"].asString == first.session })
        assertFalse(AccountUtils.isLoggedIn())
        assertEquals(1, loggedOut)
        val started = Routes.nextStarted()
        assertEquals("com.soltarex.account.login.activity.CampusLoginActivity", started.component!!.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(flags, started.flags and flags)

        // The ended session is refused.
        try {
            runBlocking { LogoutFlow(LogoutRepo()).logout().first() }
            fail("an ended session logged out")
        } catch (e: ApiException) {
            assertEquals(401, e.code)
        }

        val second = logIn()
        runBlocking { UnregisterFlow(LogoutRepo()).unRegister().first() }
        assertFalse(Backend.table("users").any { it["user_id"].asString == second.userId })
    }
}
