/*
 * Collects the onboarding view model's UI events and hands each one to the activity. A toast event
 * shows a TopToast, and a loading event starts or stops the loading animation. collectLatest
 * cancels handling that is still running when a newer event arrives, and observeEvents suspends
 * for as long as the collection lasts.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusOnBoardingActivity
import com.soltarex.account.login.model.CampusOnboardingViewModel
import com.soltarex.utils.view.TopToast
import kotlinx.coroutines.flow.collectLatest

class CampusOnBoardingEventsObserver(val activity: CampusOnBoardingActivity) {
    suspend fun observeEvents() {
        activity.viewModel.events.collectLatest {
            when (it) {
                is CampusOnboardingViewModel.UiEvents.ShowToast -> {
                    TopToast.show(activity, it.message)
                }

                is CampusOnboardingViewModel.UiEvents.ShowLoading -> {
                    // show chooses the direction: true starts the animation and false stops it.
                    if (it.show) {
                        activity.startLoadingAnimation()
                    } else {
                        activity.stopLoadingAnimation()
                    }
                }
            }
        }
    }
}
