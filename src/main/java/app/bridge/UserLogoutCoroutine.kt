/*
 * Logs the user out by collecting LogoutFlow, and the collector answers the promise with success
 * true and error 0 for each emitted value. DelayedUiTask is posted to run 300 ms later only after
 * the flow completes normally. ApiException is reported with its own code and any other exception
 * as -1.
 */
package app.bridge

import appcore.DelayedUiTask
import app.log.AppLogger
import app.plugin.PluginResult
import app.plugin.ResultCallback
import com.soltarex.api_network.ApiException
import com.lorvodex.utils.core.DelayedTaskRunner
import kotlinx.coroutines.flow.FlowCollector
import logout.LogoutFlow

/**
 * 用户登出确认的异步协程
 * 收集登出 Flow 的结果，并延迟执行后续任务。
 */
internal class UserLogoutCoroutine(
    private val bridge: CampusBridge,
    private val promise: ResultCallback
) {
    suspend fun execute() {
        try {
            val logoutFlow = LogoutFlow(bridge.eventRegistry).logout()
            // collect suspends until the flow finishes, and a throw from the flow skips both the
            // log and the delayed task below.
            logoutFlow.collect(LogoutFlowCollector(promise))
            AppLogger.debug("userLogout", "userLogout success")

            DelayedTaskRunner.postDelayed(
                300L,
                DelayedUiTask(1)
            )
        } catch (e: ApiException) {
            AppLogger.error("userLogout", e.message)
            promise.onResult(PluginResult.ResultFactory.failure(e.code, e.message))
        } catch (e: Exception) {
            AppLogger.error("userLogout", e.message)
            // A null message falls back to the default text.
            promise.onResult(PluginResult.ResultFactory.failure(-1, e.message ?: "登出异常"))
        }
    }

    /**
     * 登出 Flow 数据收集器。
     */
    private class LogoutFlowCollector<T>(
        private val promise: ResultCallback
    ) : FlowCollector<T> {

        /**
         * 收集到登出成功的数据时调用此方法
         * @param value 登出结果数据
         */
        override suspend fun emit(value: T) {
            val result = mapOf("success" to true, "error" to 0)
            promise.onResult(PluginResult.ResultFactory.success(result))
        }
    }
}
