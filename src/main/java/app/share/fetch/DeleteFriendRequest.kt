package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import app.share2.`删除好友`
import kotlinx.coroutines.flow.flow

/**
 * Suspends until the delete request flow completes or is cancelled.
 */
suspend fun CampusShareViewModel.deleteFriend(userId: String) {
    val resultFlow = flow { `删除好友`(repository, userId) }
    resultFlow.collect(DeleteFriendEmitter2(this@deleteFriend))
}
