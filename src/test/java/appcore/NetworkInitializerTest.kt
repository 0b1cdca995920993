package appcore

import account.login.LoginRepository
import backend.Backend
import com.soltarex.account.data.PhoneCodeSendRequest
import com.soltarex.api_network.ApiException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start (CampusApplication) runs NetworkInitializer; the account's LoginApi then reaches the backend on the client it registered. */
@RunWith(RobolectricTestRunner::class)
class NetworkInitializerTest {

    companion object {
        // Before the Application is created, as the start has the backend up before the app.
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun theStartRegistersTheLoginClientThatReachesTheBackend() {
        val repo = LoginRepository()
        Backend.table("sms_codes").clear()

        runBlocking { repo.requestResponse { repo.loginApi.sendPhoneCodeWithSms(PhoneCodeSendRequest("13900139000", "86")) } }

        assertEquals("13900139000", Backend.table("sms_codes").single()["phone"].asString)
    }

    @Test
    fun aRefusalOnTheStartsClientBecomesAnApiException() {
        val repo = LoginRepository()
        try {
            runBlocking { repo.requestResponse { repo.loginApi.sendPhoneCodeWithSms(PhoneCodeSendRequest("123", "86")) } }
            fail("no ApiException")
        } catch (e: ApiException) {
            assertEquals(1001, e.code)
        }
    }
}
