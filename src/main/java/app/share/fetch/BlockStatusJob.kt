package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until blockResult completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeBlockStatus() {
    val blockStatus = getViewModel().blockResult
    blockStatus.collect(BlockStatusEmitter(this@observeBlockStatus))
}
