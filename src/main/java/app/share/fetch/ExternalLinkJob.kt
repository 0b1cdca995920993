package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until shareLink completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeExternalLink() {
    val link = getViewModel().shareLink
    link.collect(ExternalLinkEmitter(this@observeExternalLink))
}
