package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until commonShare completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeState() {
    val state = getViewModel().commonShare
    state.collect(StateEmitter(this@observeState))
}
