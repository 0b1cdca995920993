/*
 * Moves onboarding to the school display step, then uploads the chosen school and campus ids; any
 * exception sends it back to search.
 */
package com.soltarex.account.login.model

import com.soltarex.common.account.data.School

internal suspend fun schoolInfoUploadCoroutine(viewModel: CampusOnboardingViewModel, school: School) {
    try {
        viewModel.setStep(CampusOnboardingViewModel.OnboardingStep.SCHOOL_DISPLAY)
        val schoolId: String = school.schoolId
        val campusId: String = school.campusInfo.campusId
        CampusOnboardingViewModel.uploadSchoolInfo(viewModel, schoolId, campusId)
    } catch (e: Exception) {
        // This also catches failures from setStep or the property reads, and a null exception
        // message is appended as "null".
        viewModel.setStep(CampusOnboardingViewModel.OnboardingStep.SCHOOL_SEARCH)
        viewModel.events.emit(CampusOnboardingViewModel.UiEvent.ShowToast("\u5B66\u6821\u4FE1\u606F\u4E0A\u4F20\u5931\u8D25\uFF1A" + e.message))
    }
}
