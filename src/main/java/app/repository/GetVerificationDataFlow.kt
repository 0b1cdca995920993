/*
 * Cold flow that, on each collection, requests auth info for verificationKey and emits it cast to
 * VerificationUser.
 */
package app.repository

import com.soltarex.utils.verification.VerificationUser
import kotlinx.coroutines.flow.flow

class GetVerificationDataFlow(
    private val repo: CommonRepository,
    private val verificationKey: String,
) {
    fun build() = flow<VerificationUser> {
        emit(repo.requestResponse { repo.commonApi.getAuthInfo(verificationKey) }
                as VerificationUser)
    }
}
