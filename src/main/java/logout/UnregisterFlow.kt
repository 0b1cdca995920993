/*
 * Cold flow that emits one unregister response for the current session and user id.
 */
package logout

import app.account.AccountUtils
import kotlinx.coroutines.flow.flow

class UnregisterFlow(private val repo: LogoutRepo) {
    fun unRegister() = flow {
        emit(repo.requestResponse { repo.api.unRegister(AccountUtils.getSession(), AccountUtils.getUserId()) })
    }
}
