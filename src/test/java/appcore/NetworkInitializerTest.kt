/*
 * Sends real requests to an in-process Backend to check the HTTP clients set up at start. The
 * login API's call lands as a row in the backend's sms_codes table, and a refusal surfaces as
 * ApiException. Both the Retrofit client and the web-page client add the common query params and a
 * trace header. A web request carries the user's session only to the backend's own host name. An
 * unreachable port or a 404 answer reaches the page's error callback.
 */
package appcore

import account.login.LoginRepository
import app.jsbridge.handlers.HttpRequestCoroutine
import backend.Backend
import com.soltarex.webview.jsbridge.handlers.HttpRequestHandler
import jsbridge.ResultCallback
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import android.provider.Settings
import org.robolectric.shadows.ShadowLog
import storage.KvStore
import java.net.ServerSocket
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
            // Started once for the whole class, before any test; every test here sends its
            // requests to this backend.
            Backend.start()
        }
    }

    @Test
    fun theStartRegistersTheLoginClientThatReachesTheBackend() {
        val repo = LoginRepository()
        // The table persists across the class's tests, so it is emptied first and single() sees
        // only this request's row.
        Backend.table("sms_codes").clear()

        runBlocking { repo.requestResponse { repo.loginApi.sendPhoneCodeWithSms(PhoneCodeSendRequest("13900139000", "86")) } }

        // single() fails on zero or several rows, so this also proves exactly one code request
        // arrived.
        assertEquals("13900139000", Backend.table("sms_codes").single()["phone"].asString)
    }

    @Test
    fun aRefusalOnTheStartsClientBecomesAnApiException() {
        val repo = LoginRepository()
        try {
            // The short phone number makes the backend refuse. requestResponse must throw
            // ApiException for that, so reaching fail means the call returned normally.
            runBlocking { repo.requestResponse { repo.loginApi.sendPhoneCodeWithSms(PhoneCodeSendRequest("123", "86")) } }
            fail("no ApiException")
        } catch (e: ApiException) {
            assertEquals(1001, e.code)
        }
    }

    /** A web page's httpRequest through the client the start made for RN and web pages: what the page gets back, or its failure. */
    private fun webRequest(url: String): Pair<Any?, String?> {
        // Holds the callback's result: (data, null) on success, (null, message) on error. It stays
        // (null, null) if neither callback ran.
        var answer: Pair<Any?, String?> = null to null
        val callback = object : ResultCallback {
            override fun onSuccess(obj: Any?) { answer = obj to null }
            override fun onError(errorCode: Int, errorMsg: String?) { answer = null to errorMsg }
        }
        // runBlocking returns only once run() completes, and answer is read right after that.
        runBlocking { HttpRequestCoroutine(callback, HttpRequestHandler(RuntimeEnvironment.getApplication()), url, "GET", null, null, null).run() }
        return answer
    }

    /**
     * A one-method Retrofit interface, so the main client can be aimed at the probe route.
     */
    interface ProbeApi {
        @retrofit2.http.GET("api/probe/traced")
        fun probe(): io.reactivex.Single<Map<String, Any>>
    }

    /** What the backend saw of a request: the common params platform, deviceId, lang and version, and the trace id. */
    private fun assertTraced(platform: String, deviceId: String, lang: String, version: String, trace: String) {
        // The four values are compared as one list, so a failure shows all of them at once.
        assertEquals(listOf("android", "device-1", "zh", "1.0.0"), listOf(platform, deviceId, lang, version))
        // The trace id must be exactly 16 lowercase hex characters; passing trace as the message
        // shows a bad value in the failure.
        assertTrue(trace, trace.matches(Regex("[0-9a-f]{16}")))
    }

    @Test
    fun theMainAndWebClientsSendTheCommonParamsAndATraceId() {
        // The device's id, as the start's NetworkInitializer reads it; the version is the manifest's.
        val app = RuntimeEnvironment.getApplication()
        // Set before initialize(), so the device id the clients send is the fixed value
        // assertTraced expects.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        NetworkInitializer().initialize()
        // The route echoes the four query params and the x-b3-traceid header back as data, so what
        // gets asserted is each client's own request.
        Backend.route("GET", "/api/probe/traced") { req -> mapOf("platform" to req.query["platform"], "deviceId" to req.query["deviceId"], "lang" to req.query["lang"], "version" to req.query["version"], "trace" to req.headers["x-b3-traceid"])  }

        // The main client's response wraps the echoed map under data.
        val main = (retrofit2.RetrofitHolder.RetrofitClients.getService(ProbeApi::class.java) as ProbeApi).probe().blockingGet()["data"] as Map<*, *>
        assertTraced(main["platform"] as String, main["deviceId"] as String, main["lang"] as String, main["version"] as String, main["trace"] as String)
        // The web path gets the same body as a JSONObject and is unwrapped the same way.
        val web = (webRequest(Backend.url + "api/probe/traced").first as JSONObject).getJSONObject("data")
        assertTraced(web.getString("platform"), web.getString("deviceId"), web.getString("lang"), web.getString("version"), web.getString("trace"))
    }

    @Test
    fun aWebRequestCarriesTheUsersSessionToTheAppsApiHostOnly() {
        // Stores the signed-in user's auth info (user u-5, session s-5), which the web client is
        // expected to attach.
        KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"u-5\",\"session\":\"s-5\"}")
        // A header that is absent echoes as an empty string, so a request with no auth compares as
        // three empty strings.
        Backend.route("GET", "/api/probe/auth") { req -> listOf("authorization", "x-session-id", "x-user-id").map { req.headers[it].orEmpty() } }

        val own = (webRequest(Backend.url + "api/probe/auth").first as JSONObject).getJSONArray("data")
        assertEquals("[\"Bearer s-5\",\"s-5\",\"u-5\"]", own.toString())
        // The same server under another name is another site to the page.
        val other = (webRequest(Backend.url.replace("127.0.0.1", "localhost") + "api/probe/auth").first as JSONObject).getJSONArray("data")
        assertEquals("[\"\",\"\",\"\"]", other.toString())
    }

    @Test
    fun aRequestWithNoAnswerIsToldToTheErrorHandlerAndFailsThePage() {
        // Binding port 0 takes a free port, and use closes the socket at once, leaving a port
        // nothing listens on.
        val closedPort = ServerSocket(0).use { it.localPort }

        val (data, error) = webRequest("http://127.0.0.1:$closedPort/api/probe/traced")

        assertEquals(null, data)
        // error!! fails fast if the page got a success. The log check shows the failure also went
        // through the error handler, with the port in its message.
        assertTrue(error, error!!.startsWith("HTTP request failed"))
        assertTrue(ShadowLog.getLogs().any { it.tag.endsWith("MockErrorHandler") && it.msg.contains("$closedPort") })
    }

    @Test
    fun aRequestTheBackendRefusesByItsStatusFailsThePage() {
        val (data, error) = webRequest(Backend.url + "api/probe/no-such-endpoint")

        assertEquals(null, data)
        // The backend's 404 must reach onError, with the status in the message.
        assertTrue(error, error!!.contains("404"))
    }
}
