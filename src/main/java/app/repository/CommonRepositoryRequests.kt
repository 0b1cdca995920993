package app.repository

import com.soltarex.common.config.CampusConfigModel
import com.soltarex.utils.verification.VerificationUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The campus settings (/settings/v1) for the given version, as one value. */
fun CommonRepository.getConfigData(campusV: String): Flow<CampusConfigModel?> = flow {
    emit(requestResponse { commonApi.getSystemConfigs(campusV) })
}

/** The verification info of the given user, as one value. */
fun CommonRepository.getVerificationData(userId: String): Flow<VerificationUser?> = flow {
    emit(requestResponse { commonApi.getAuthInfo(userId) })
}
