/*
 * Shows each toast message emitted by the view model as a top toast over the activity.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusSnsLoginActivity
import com.soltarex.utils.view.TopToast
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeToastMessages(activity: CampusSnsLoginActivity) {
    activity.viewModel.toast.collectLatest { message ->
        TopToast.show(activity, message)
    }
}
