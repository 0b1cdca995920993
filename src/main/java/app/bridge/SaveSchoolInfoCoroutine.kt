/*
 * Asks UserInfoUpdater to change the user's school and turns its callback into an answer on the
 * promise: success with no payload, or failure code -1 carrying the error's text.
 */
package app.bridge

import app.plugin.PluginResult
import app.plugin.ResultCallback
import app.userinfo.UserInfoCallback
import app.userinfo.UserInfoUpdater
import com.soltarex.common.account.data.UserInfo

/**
 * 更新用户学校信息的异步协程
 * 调用 UserInfoUpdater 更新用户的学校信息，并通过 promise 返回结果。
 */
internal class SaveSchoolInfoCoroutine(
    private val schoolId: String,
    private val schoolName: String,
    private val promise: ResultCallback
) {
    suspend fun execute() {
        // The promise is answered only from SchoolInfoCallback, not by execute itself.
        UserInfoUpdater.updateUserInfo(
            schoolId,
            schoolName,
            SchoolInfoCallback(promise),
            false
        )
    }

    /**
     * 用户信息更新回调实现类。
     */
    private class SchoolInfoCallback(
        private val promise: ResultCallback
    ) : UserInfoCallback {
        /**
         * 更新成功时回调
         * @param userInfo 更新后的用户信息
         */
        override fun onSuccess(userInfo: UserInfo?) {
            // The updated UserInfo is not passed on, so callers receive only success.
            promise.onResult(PluginResult.ResultFactory.success(null))
        }

        /**
         * 更新失败时回调
         * @param error 更新过程中发生的异常
         */
        override fun onError(error: Exception?) {
            // A null error shows as "null" in the message.
            val errorMsg = "修改学校失败，error is $error"
            promise.onResult(PluginResult.ResultFactory.failure(-1, errorMsg))
        }
    }
}
