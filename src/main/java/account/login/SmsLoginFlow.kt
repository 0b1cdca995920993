/*
 * Logs in with a phone number, region and SMS code: each call to collect sends one login request
 * through the repository and emits its wrapped response downstream.
 */
package account.login

import com.soltarex.account.data.LoginWithSnsRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * @desc 手机号短信登录 flow
 */
class SmsLoginFlow(
    private val phone: String,
    private val smsCode: String,
    private val region: String,
    private val repo: LoginRepository
) {
    suspend fun collect(downstream: FlowCollector<Any?>) {
        downstream.emit(repo.requestResponse {
            repo.loginApi.loginWithSms(
                LoginWithSnsRequest(
                    phoneNumber = phone,
                    phoneCountryCode = region,
                    code = smsCode
                )
            )
        })
    }
}
