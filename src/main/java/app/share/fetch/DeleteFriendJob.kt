package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until dailyShare completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeDeleteFriend() {
    val deleteStatus = getViewModel().dailyShare
    deleteStatus.collect(DeleteFriendEmitter(this@observeDeleteFriend))
}
