/*
 * Before each test it starts the backend and configures a ServiceFactoryBuilder with a base URL,
 * Gson and an error handler. Its call factory comes from an HttpClientBuilder with the shared SSL,
 * pool and executor, two interceptors and a common-params provider. The result is registered under
 * "app_client_test", and LogoutApi is fetched by that name. Tests replace a backend route, call
 * through BaseRepository.requestResponse inside runBlocking, and check the echoed values or the
 * ApiException. After each test, every Endpoints service registers its routes again.
 */
package net.jalvovia

import app.apm2.HostRewriteInterceptor
import app.apm2.ShieldInterceptor
import app.jsbridge.JsBridge
import com.lorvodex.shield.http.ShieldContext
import app.network.call.HttpClientHolder
import app.network.call.LoggingErrorHandler
import backend.ApiError
import backend.Backend
import backend.Endpoints
import com.soltarex.api_network.ApiException
import com.soltarex.api_network.BaseRepository
import com.soltarex.reactnative.bridge.api.LogoutApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import java.util.ServiceLoader
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.RetrofitHolder

/** The app's Retrofit path: a client built and registered as the app does it, pointed at the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AppClientTest {

    private lateinit var api: LogoutApi

    @Before
    fun registerClient() {
        Backend.start()
        val builder = ServiceFactoryBuilder()
        builder.retrofitBuilder.baseUrl("https://api.app-backend.example/")
        builder.gson = HttpClientHolder.getGson()
        builder.errorHandler = LoggingErrorHandler.instance
        // As NetworkInitializer builds the app's clients: the OkHttp chain of HttpClientBuilder.
        val http = HttpClientBuilder()
        // Sent as the user-agent header; the first test sees it echoed back as "ua".
        http.userAgent = "campus-test"
        http.clientBuilder.sslSocketFactory(HttpClientHolder.sslSocketFactory, HttpClientHolder.trustManager)
        http.clientBuilder.connectionPool(HttpClientHolder.connectionPool)
        http.executorService = HttpClientHolder.executor
        http.appInterceptors.add(HostRewriteInterceptor())
        http.customInterceptor = ShieldInterceptor(ShieldContext(Any()))
        // Supplies one common parameter, platform=android, which the logout route reads from the
        // query. getRegisteredNames is built from getHandlers' keys, so the two cannot differ.
        http.commonParamsProvider = object : JsBridge {
            override fun getHandlers() = hashMapOf<String, Function0<String>>("platform" to { "android" })
            override fun getRegisteredNames() = HashSet(handlers.keys)
            override fun release() {}
        }
        builder.callFactory = http.build()
        // The name given here must match the one used in the lookup below; the lookup returns an
        // untyped service, hence the cast.
        RetrofitHolder.RetrofitClients.registerClient("app_client_test", builder.build())
        api = RetrofitHolder.RetrofitClients.getServiceByName(LogoutApi::class.java, "app_client_test") as LogoutApi
    }

    /** The routes replaced here outlive the test in its sandbox: the backend's own come back. */
    @After
    fun restoreEndpoints() {
        // ServiceLoader finds every Endpoints implementation on the classpath, and each one
        // registers its routes with Backend again.
        ServiceLoader.load(Endpoints::class.java).forEach { it.register(Backend) }
    }

    @Test
    fun aRequestThroughTheAppClientReachesTheBackendAndComesBack() {
        // Echoes the query's sid and platform and the user-agent header, so the test sees exactly
        // what the client added to the request.
        Backend.route("POST", "/account/v1/logout") { req ->
            mapOf("sid" to req.query["sid"], "platform" to req.query["platform"], "ua" to req.headers["user-agent"])
        }

        // requestResponse is an instance method, so an empty anonymous BaseRepository calls it;
        // its result is the reply's data, read here as a map.
        val data = runBlocking { object : BaseRepository() {}.requestResponse { api.logout("s-1") } } as Map<*, *>

        assertEquals("s-1", data["sid"])
        assertEquals("android", data["platform"])
        assertEquals("campus-test", data["ua"])
    }

    @Test
    fun aFailedEnvelopeBecomesAnApiException() {
        // The route throws ApiError with code 4001, and requestResponse is expected to surface
        // that as an ApiException carrying the same code.
        Backend.route("POST", "/account/v1/unregister") { throw ApiError(4001, "session expired") }

        try {
            runBlocking { object : BaseRepository() {}.requestResponse { api.unRegister("s-1", "u-1") } }
            // fail throws an AssertionError, which the ApiException catch below does not take.
            fail("no ApiException")
        } catch (e: ApiException) {
            assertEquals(4001, e.code)
            assertTrue(e.message.contains("expired"))
        }
    }
}
