package app.account.repo

import retrofit2.RetrofitHolder
import com.soltarex.account.api.UserInfoApi
import com.soltarex.api_network.BaseRepository
import com.soltarex.common.account.data.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * The user-info requests of the login and onboarding screens, on the "common" client.
 */
class UserInfoRepo : BaseRepository() {

    val api: UserInfoApi = RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(UserInfoApi::class.java)

    fun getUserInfo(): Flow<UserInfo?> = GetUserInfo(this).flow

    /** The user info of a session that is not stored yet (sent in the X-Auth-Token header). */
    fun getUserInfoForceSid(sid: String): Flow<UserInfo?> = GetUserInfoForceSid(this, sid).flow
}
