/*
 * Runs a delete-friend request through the repository and feeds every Boolean outcome into
 * deleteFriendResultFlow via DeleteFriendResultEmitter.
 */
package app.share.fetch

import com.soltarex.share.CampusShareViewModel
import app.share2.DeleteFriendCoroutine
import kotlinx.coroutines.flow.flow

suspend fun CampusShareViewModel.deleteFriend(userId: String) {
    val request = DeleteFriendCoroutine(repository, userId)
    val resultFlow = flow(request)
    resultFlow.collect(DeleteFriendResultEmitter(this@deleteFriend))
}
