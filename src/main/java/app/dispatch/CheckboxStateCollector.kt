/*
 * Mirrors the login view model's checkbox state onto the screen, handing each collected value to a
 * new CheckboxStateHandler.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusLoginActivity
import flowutils.collectIn

class CheckboxStateCollector(
    private val activity: CampusLoginActivity
) {
    suspend fun collect() {
        val checkboxFlow = activity.viewModel.checkbox
        checkboxFlow.collectIn { CheckboxStateHandler(activity).emit(it) }
    }
}
