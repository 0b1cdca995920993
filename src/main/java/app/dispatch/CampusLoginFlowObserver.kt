/*
 * Collects each login event from the activity's view model and opens the SNS login route with a
 * fade-in and fade-out transition.
 */
package app.dispatch

import com.soltarex.account.R
import com.soltarex.account.login.activity.CampusLoginActivity
import kotlinx.coroutines.flow.collectLatest
import unnamed.AppHelpers

internal suspend fun observeLoginEvents(activity: CampusLoginActivity) {
    activity.viewModel.loginEvents.collectLatest {
        AppHelpers.showWithContext(
            "campusx://login/sns", activity, 0
        )
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
