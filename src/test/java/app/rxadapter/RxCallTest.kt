package app.rxadapter

import backend.Backend
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.RetrofitHolder
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET
import java.util.concurrent.TimeUnit

/**
 * The Rx calls of the app's main client (PriorityCallAdapterFactory's adapter, through the call,
 * body and result observables): a server error fails a body call with its HTTP status and comes
 * back as a response, not a failure, in a Result call.
 */
@RunWith(RobolectricTestRunner::class)
class RxCallTest {

    interface ProbeApi {
        @GET("/api/probe/missing")
        fun body(): Single<Map<String, Any>>

        @GET("/api/probe/missing")
        fun result(): Observable<Result<Map<String, Any>>>

        @GET("/api/probe/missing")
        fun bodies(): Observable<Map<String, Any>>
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    @Test
    fun aServerErrorFailsABodyCallAndIsAResponseOfAResultCall() {
        val api = RetrofitHolder.RetrofitClients.getServiceByName(ProbeApi::class.java, "main") as ProbeApi

        val body = api.body().test()
        body.awaitTerminalEvent(10, TimeUnit.SECONDS)
        body.assertError { it is HttpException && it.code() == 404 }

        val result = api.result().timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertFalse(result.isError)
        assertEquals(404, result.response()!!.code())
    }

    @Test
    fun aServerErrorEndsABodyObservableWithTheErrorAlone() {
        val api = RetrofitHolder.RetrofitClients.getServiceByName(ProbeApi::class.java, "main") as ProbeApi

        val bodies = api.bodies().test()
        bodies.awaitTerminalEvent(10, TimeUnit.SECONDS)
        // The call's own completion, which follows the error response at once, must not reach the observer.
        Thread.sleep(200)
        bodies.assertError { it is HttpException && it.code() == 404 }
        bodies.assertNotComplete()
    }
}
