/*
 * Applies one checkbox UI state to the login screen by setting the checkbox's checked flag from
 * isChecked.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusLoginActivity
import com.soltarex.account.login.model.CampusLoginViewModel

class CheckboxStateHandler(
    private val activity: CampusLoginActivity
) {
    suspend fun emit(value: CampusLoginViewModel.LoginEntryUiState) {
        activity.binding.checkBox.setChecked(value.isChecked)
    }
}
