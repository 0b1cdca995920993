/*
 * Requests a verification code for the activity's last phone number and drives the SMS login
 * layout from the resulting flow.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusSnsLoginActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

class SendCodeCollector(
    private val activity: CampusSnsLoginActivity
) {
    suspend fun collect() {
        val phone = activity.lastPhone
        val loadingHandler =
            SendCodeLoadingHandler(activity)
        val errorHandler = SendCodeErrorHandler(activity)
        val verifyEmitter = VerifyCodeEmitter(activity)
        // onStart shows loading before the request runs, catch handles failures, and each emitted
        // value goes to verifyEmitter.
        val flow = activity.viewModel.repository.sendCode(phone, "+86")
            .onStart { loadingHandler(this) }
            .catch { errorHandler(this, it) }
        flow.collect(verifyEmitter)
    }
}
