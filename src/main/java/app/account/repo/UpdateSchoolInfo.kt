/*
 * Each collection sends schoolInfo through updateSchoolInfo with "location_info" as the first
 * argument, emitting one requestResponse result.
 */
package app.account.repo

import kotlinx.coroutines.flow.flow

class UpdateSchoolInfo(
    private val repo: OnboardingRepo,
    private val schoolInfo: String,
) {

    val flow = flow {
        emit(repo.requestResponse { repo.api.updateSchoolInfo("location_info", schoolInfo) })
    }
}
