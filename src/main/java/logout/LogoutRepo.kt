package logout

import com.soltarex.account.api.LogoutApi
import com.soltarex.api_network.BaseRepository
import net.jalvovia.ServiceFactory

/**
 * The logout and unregister requests, on the "login_logout" client.
 */
class LogoutRepo : BaseRepository() {
    val api: LogoutApi = ServiceFactory.Companion.getClient("login_logout").create(LogoutApi::class.java)
}
