/*
 * Each collection emits one requestResponse result of the user-info call made with the
 * constructor's sid.
 */
package app.account.repo

import kotlinx.coroutines.flow.flow

class GetUserInfoForceSid(
    private val repo: UserInfoRepo,
    private val sid: String,
) {

    val flow = flow {
        emit(repo.requestResponse { repo.api.getUserInfoForceSid(sid) })
    }
}
