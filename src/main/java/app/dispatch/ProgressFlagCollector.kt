/*
 * Collects the login view model's loading flag and passes each value to a new ProgressFlagHandler.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusLoginActivity
import flowutils.collectIn

class ProgressFlagCollector(
    private val activity: CampusLoginActivity
) {
    suspend fun collect() {
        val loadingFlow = activity.viewModel.loading
        loadingFlow.collectIn { ProgressFlagHandler(activity).emit(it) }
    }
}
