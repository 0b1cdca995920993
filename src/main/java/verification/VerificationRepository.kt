package verification

import android.content.Context
import app.account.AccountUtils
import com.soltarex.common.config.api.CommonApi
import com.soltarex.utils.verification.VerificationInfo
import retrofit2.RetrofitHolder
import verify.SchoolVerifyService
import java.util.ServiceLoader

/** The user's school verification, read from /api/verification/info. */
object VerificationRepository {

    /** The user's verification, or null when the request fails or the server has none. */
    suspend fun getVerificationInfo(userId: String): VerificationInfo? = try {
        RetrofitHolder.RetrofitClients.getClientOrThrow("common").create(CommonApi::class.java)
            .getAuthInfo(userId).data?.verificationInfo
    } catch (e: Exception) {
        null
    }

    /** Opens the school verification page for the user's school, pending or not as the server says. */
    suspend fun requestVerify(context: Context) {
        val schoolId = AccountUtils.getSchoolInfo()?.schoolId ?: return
        val info = getVerificationInfo(AccountUtils.getUserId())
        ServiceLoader.load(SchoolVerifyService::class.java).firstOrNull()
            ?.openVerifyPage(context, "post", schoolId, info?.hasVerifyPending() == true)
    }
}
