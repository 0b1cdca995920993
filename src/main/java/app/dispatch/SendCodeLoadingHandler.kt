/*
 * Switches the SMS login screen to the loading layout; SendCodeCollector calls it from onStart,
 * before the code request emits anything.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusSnsLoginActivity
import com.soltarex.account.login.model.CampusSnsLoginViewModel
import kotlinx.coroutines.flow.FlowCollector

class SendCodeLoadingHandler(
    private val activity: CampusSnsLoginActivity
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        activity.viewModel.setLayout(CampusSnsLoginViewModel.SnsLayout.LOADING_LAYOUT)
    }
}
