package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until deleteFriendResult completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeDeleteFriend() {
    val deleteStatus = getViewModel().deleteFriendResult
    deleteStatus.collect(DeleteFriendEmitter(this@observeDeleteFriend))
}
