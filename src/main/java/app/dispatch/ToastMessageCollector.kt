/*
 * Shows each toast message from the login view model, creating a new ToastMessageShower for every
 * collected string.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusLoginActivity
import flowutils.collectIn

class ToastMessageCollector(
    private val activity: CampusLoginActivity
) {
    suspend fun collect() {
        val messageFlow = activity.viewModel.toastMessage
        messageFlow.collectIn { ToastMessageShower(activity).emit(it) }
    }
}
