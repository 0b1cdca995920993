/*
 * Cold flow that emits one logout response for the current session.
 */
package logout

import app.account.AccountUtils
import kotlinx.coroutines.flow.flow

class LogoutFlow(private val repo: LogoutRepo) {
    fun logout() = flow {
        emit(repo.requestResponse { repo.api.logout(AccountUtils.getSession()) })
    }
}
