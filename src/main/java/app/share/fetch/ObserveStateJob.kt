package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until deletePostResult completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeState() {
    val state = getViewModel().deletePostResult
    state.collect(StateEmitter(this@observeState))
}
