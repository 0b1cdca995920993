/*
 * Reacts to a successful code send: it moves the SMS login screen to the verify-code layout, shows
 * the keyboard, focuses the code input and restarts the resend countdown.
 */
package app.dispatch

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.soltarex.account.login.activity.CampusSnsLoginActivity
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import kotlinx.coroutines.flow.FlowCollector

class VerifyCodeEmitter(
    private val activity: CampusSnsLoginActivity
) : FlowCollector<Any?> {
    /**
     * The emitted value is never read, so any emission takes this path.
     */
    override suspend fun emit(value: Any?) {
        activity.viewModel.setLayout(CampusSnsLoginViewModel.SnsLayout.VERIFY_CODE_LAYOUT)
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.ime())
        activity.binding.verifyCodeInput.requestFocus()
        activity.binding.verifyCodeInput.postDelayed(
            androidx.appcompat.widget.h(activity, 3), 500
        )
        // The old timer is cancelled before it is replaced, so an earlier countdown does not keep
        // running beside the new one.
        activity.countDownTimer?.cancel()
        activity.countDownTimer = ResendCodeTimer(activity).start()
    }
}
