package app.account.repo

import com.soltarex.account.api.OnboardingApi
import com.soltarex.api_network.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.RetrofitHolder

/**
 * The onboarding screen's requests (school location info), on the "common" client.
 */
class OnboardingRepo : BaseRepository() {

    val api: OnboardingApi = RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(OnboardingApi::class.java)

    fun updateSchoolInfo(schoolInfo: String): Flow<Any?> = UpdateSchoolInfo(this, schoolInfo).flow

    fun updateOnboardingSchoolInfo(schoolInfo: String): Flow<Any?> = UpdateOnboardingSchoolInfo(this, schoolInfo).flow

    /** One profile field's update request (type "nickname", "avatar", ...), sent when collected. */
    fun build(type: String, payload: String): Flow<Any?> = flow { emit(requestResponse { api.updateSchoolInfo(type, payload) }) }
}
