package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until poiShare completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeBlockStatus() {
    val blockStatus = getViewModel().poiShare
    blockStatus.collect(BlockStatusEmitter(this@observeBlockStatus))
}
