/*
 * Sends one fixed-text toast event through the view model's event stream.
 */
package com.soltarex.account.login.model

internal suspend fun schoolSelectionRequiredCoroutine(viewModel: CampusOnboardingViewModel) {
    viewModel.events.emit(CampusOnboardingViewModel.UiEvent.ShowToast("\u8BF7\u5148\u9009\u62E9\u5B66\u6821"))
}
