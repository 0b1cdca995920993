/*
 * Handles a failed code request by returning the screen to the send-code layout and showing the
 * error message, or a fixed fallback text when the message is null.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusSnsLoginActivity
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import kotlinx.coroutines.flow.FlowCollector

class SendCodeErrorHandler(
    private val activity: CampusSnsLoginActivity
) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        activity.viewModel.setLayout(CampusSnsLoginViewModel.SnsLayout.SEND_CODE_LAYOUT)
        activity.viewModel.showError(error.message ?: "未知错误")
    }
}
