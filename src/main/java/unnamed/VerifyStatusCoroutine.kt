package unnamed

import app.account.AccountUtils
import app.campus.CampusConfigUtils
import com.soltarex.utils.verification.VerificationInfo
import kotlinx.coroutines.CoroutineScope

// Loads the current user's verification status and reports the outcome through one of the callbacks.
class VerifyStatusCoroutine(
    val onFail: Function0<Unit>,
    val onSuccess: Function0<Unit>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val userId = AccountUtils.getUserId()
        val authSchool: VerificationInfo? = CampusConfigUtils.getAuthSchool(userId)
        // A missing verification record counts as failure. Exactly one callback runs per
        // invocation.
        if (authSchool == null || !authSchool.hasVerifySuccess()) {
            this.onFail.invoke()
        } else {
            this.onSuccess.invoke()
        }
    }
}
