/*
 * Runs a suspend API call through a new BaseRepository's requestResponse and publishes the outcome
 * as a RequestResult in a shared state flow. An ApiException keeps its code and message. Any other
 * exception becomes code -1, with its stack trace text as the message.
 */
package app.network.call

import com.soltarex.api_network.ApiException
import com.soltarex.api_network.BaseRepository
import com.soltarex.api_network.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.PrintWriter
import java.io.StringWriter

class RepositoryCallContinuation(
    private val resultState: MutableStateFlow<RequestResult<Any>>,
    private val apiCall: suspend () -> BaseResponse<Any>
) {

    suspend operator fun invoke() {
        val result = try {
            RequestResult.SuccessResult(BaseRepository().requestResponse(apiCall))
        } catch (e: Exception) {
            // catch (Exception) also catches CancellationException, so it is rethrown first to let
            // cancellation propagate and to leave resultState unchanged.
            if (e is CancellationException) throw e
            // 也有可能是代码中空指针之类的错误，这里将全部作为ErrorResult（协程取消除外）
            if (e is ApiException) {
                RequestResult.ErrorResult(e.code, e.message)
            } else {
                val out = StringWriter()
                val pw = PrintWriter(out)
                e.printStackTrace(pw)
                pw.flush()
                val errorMsg = out.toString()
                RequestResult.ErrorResult(-1, errorMsg)
            }
        }
        // Every outcome except cancellation is published here, so collectors see errors as values rather than
        // exceptions.
        resultState.value = result

    }
}
