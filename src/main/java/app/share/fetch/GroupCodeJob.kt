package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until groupCode completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeGroupCode() {
    val groupCode = getViewModel().groupCode
    groupCode.collect(GroupCodeEmitter(this@observeGroupCode))
}
