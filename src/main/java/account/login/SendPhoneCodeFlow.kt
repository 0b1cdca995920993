/*
 * Requests an SMS verification code for a phone number and region, and emits the
 * repository-wrapped API response to the given collector as its only value.
 */
package account.login

import com.soltarex.account.data.PhoneCodeSendRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * @desc 手机号获取验证码 flow
 */
class SendPhoneCodeFlow(
    private val phone: String,
    private val region: String,
    private val repo: LoginRepository
) {
    /**
     * Each call sends a new request.
     */
    suspend fun collect(down: FlowCollector<Any?>) {
        down.emit(
            repo.requestResponse {
                repo.loginApi.sendPhoneCodeWithSms(
                    PhoneCodeSendRequest(
                        phone,
                        region
                    )
                )
            }
        )
    }
}
