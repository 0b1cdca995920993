/*
 * Deletes the account by collecting UnregisterFlow. For each emitted value, the collector answers
 * the promise with success true and error 0 and then posts TaskRunner to run 300 ms later.
 * Failures thrown by the flow become failure answers: ApiException keeps its own code and anything
 * else is -1.
 */
package app.bridge

import app.callbacks.TaskRunner
import app.plugin.PluginResult
import app.plugin.ResultCallback
import com.soltarex.api_network.ApiException
import com.lorvodex.utils.core.DelayedTaskRunner
import kotlinx.coroutines.flow.FlowCollector
import logout.UnregisterFlow

/**
 * 用户注销账号的异步协程
 * 收集注销 Flow 的结果，并延迟执行后续任务。
 */
internal class UserUnregisterCoroutine(
    private val bridge: CampusBridge,
    private val promise: ResultCallback
) {
    suspend fun execute() {
        try {
            val unregisterFlow = UnregisterFlow(bridge.eventRegistry).unRegister()
            // Unlike logout, the follow-up task is posted inside emit, so it runs only for values
            // the flow actually emits.
            unregisterFlow.collect(UnregisterFlowCollector(promise))
        } catch (e: ApiException) {
            promise.onResult(PluginResult.ResultFactory.failure(e.code, e.message))
        } catch (e: Exception) {
            promise.onResult(PluginResult.ResultFactory.failure(-1, e.message ?: "注销异常"))
        }
    }

    /**
     * 注销 Flow 数据收集器。
     */
    private class UnregisterFlowCollector<T>(
        private val promise: ResultCallback
    ) : FlowCollector<T> {

        /**
         * 收集到注销成功的数据时调用此方法
         * @param value 注销结果数据
         */
        override suspend fun emit(value: T) {
            val result = mapOf("success" to true, "error" to 0)
            promise.onResult(PluginResult.ResultFactory.success(result))

            DelayedTaskRunner.postDelayed(
                300L,
                TaskRunner(1)
            )
        }
    }
}
