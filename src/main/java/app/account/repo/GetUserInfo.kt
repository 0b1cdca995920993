/*
 * Each collection of this cold flow makes the user-info call through requestResponse and emits
 * that one result.
 */
package app.account.repo

import kotlinx.coroutines.flow.flow

class GetUserInfo(
    private val repo: UserInfoRepo,
) {

    val flow = flow {
        emit(repo.requestResponse { repo.api.getUserInfo() })
    }
}
