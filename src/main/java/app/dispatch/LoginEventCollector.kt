/*
 * Suspends while collecting the login view model's policyState, passing each policy type to a new
 * PolicyLinkOpener.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusLoginActivity

class LoginEventCollector(
    private val activity: CampusLoginActivity
) {
    suspend fun collect() {
        val policyFlow = activity.viewModel.policyState
        policyFlow.collect { PolicyLinkOpener(activity).emit(it) }
    }
}
