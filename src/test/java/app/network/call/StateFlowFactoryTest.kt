/*
 * Checks `StateFlowFactory.launchRequest` with scripted calls. `launch` adapts a suspend lambda to
 * the factory's untyped signature. `outcome` waits past the loading state for the final result.
 * The second test cancels the scope while the call is still running and checks that the flow stays
 * loading.
 */
package app.network.call

import com.soltarex.api_network.BaseResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A repository call launched through StateFlowFactory: the flow starts loading and ends in the
 * call's data, in the server's refusal (its code and message), or in -1 with the stack of any other
 * failure.
 */
class StateFlowFactoryTest {

    /**
     * A `suspend () -> T` lambda is a `Function1` that takes the continuation, so it can be passed
     * where the factory expects `Function1`.
     */
    @Suppress("UNCHECKED_CAST")
    private fun launch(scope: kotlinx.coroutines.CoroutineScope, call: suspend () -> BaseResponse<Any>) =
        StateFlowFactory.launchRequest(scope, call as Function1<Any?, Any?>) as MutableStateFlow<RequestResult<Any>>

    /**
     * Suspends until the flow holds something other than loading.
     */
    private suspend fun MutableStateFlow<RequestResult<Any>>.outcome() = first { it !is RequestResult.LoadingResult }

    @Test
    fun aCallEndsInItsDataOrInTheFailureItRaised() = runBlocking {
        // Code 0 with success true gives the response's data as the success value.
        val ok = launch(this) { BaseResponse(0, true, "", "feed-1") }
        assertEquals(RequestResult.SuccessResult("feed-1"), ok.outcome())

        // An unsuccessful response keeps the server's code and message.
        val refused = launch(this) { BaseResponse(-9101, false, "session expired") }
        assertEquals(RequestResult.ErrorResult(-9101, "session expired"), refused.outcome())

        // A thrown exception becomes code -1, with a message that begins with the exception's
        // class and message.
        val broken = launch(this) { throw IllegalStateException("socket closed") }
        val error = broken.outcome() as RequestResult.ErrorResult
        assertEquals(-1, error.code)
        assertTrue(error.message.startsWith("java.lang.IllegalStateException: socket closed"))
    }

    @Test
    fun aCallWhoseScopeIsCancelledPublishesNoError() = runBlocking {
        // A child of the test's job, so cancelling it ends only this call and not `runBlocking`.
        val job = Job(coroutineContext[Job])
        val started = CompletableDeferred<Unit>()
        // `started` shows that the call is running before the test cancels. `awaitCancellation`
        // keeps the call suspended until then.
        val flow = launch(CoroutineScope(coroutineContext + job)) { started.complete(Unit); awaitCancellation() }
        started.await()
        job.cancelAndJoin()
        // The cancellation leaves the flow at its loading value; no error result is published.
        assertEquals(RequestResult.LoadingResult.instance, flow.value)
    }
}
