package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until feedShare completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeGroupCode() {
    val groupCode = getViewModel().feedShare
    groupCode.collect(GroupCodeEmitter(this@observeGroupCode))
}
