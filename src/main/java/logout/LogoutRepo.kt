package logout

import com.soltarex.account.api.LogoutApi
import com.soltarex.api_network.BaseRepository
import retrofit2.RetrofitHolder

/**
 * The logout and unregister requests, on the "login_logout" client.
 */
class LogoutRepo : BaseRepository() {
    val api: LogoutApi = RetrofitHolder.RetrofitClients.getClientOrThrow("login_logout").create(LogoutApi::class.java)
}
