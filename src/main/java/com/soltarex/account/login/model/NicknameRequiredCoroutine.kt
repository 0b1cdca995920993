/*
 * Sends one toast event with a fixed message through the view model's events.
 */
package com.soltarex.account.login.model

internal suspend fun nicknameRequiredCoroutine(viewModel: CampusOnboardingViewModel) {
    viewModel.events.emit(CampusOnboardingViewModel.UiEvents.ShowToast("\u8BF7\u8F93\u5165\u6635\u79F0"))
}
