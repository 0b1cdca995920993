package app.userinfo

import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.Continuation

/**
 * The body of UserInfoRepository.updateUserInfo's flow: posts the key and value to
 * /api/profile/update_info and emits what the server answers.
 */
class UpdateUserInfoBlock(
    private val repository: UserInfoRepository,
    private val key: String,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Any?>) {
        scope.send(repository.requestResponse { repository.primaryApi.updateSchoolInfo(key, value) })
    }
}
