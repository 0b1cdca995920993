/*
 * Requests a verification code for the last phone number. The send button is disabled when the
 * request starts and is re-enabled only when the request fails.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusSnsLoginActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

internal suspend fun snsSendCode(activity: CampusSnsLoginActivity) {
    val viewModel = activity.getViewModel()
    viewModel.repository.sendVerifyCode(
        activity.lastPhone,
        "+86"
    ).onStart {
        activity.binding.sendButton.isEnabled = false
    }.catch {
        activity.getViewModel().setErrorMessage(it.message ?: "未知错误")
        activity.binding.sendButton.isEnabled = true
    }.collect {
        activity.binding.codeInput.setText("")
        // Cancelling the existing timer first stops an earlier countdown from running alongside
        // the new one when a code is resent.
        activity.countDownTimer?.cancel()
        activity.countDownTimer = VerifyCodeCountDownTimer(activity).start()
    }
}
