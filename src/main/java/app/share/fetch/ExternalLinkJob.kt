package app.share.fetch

import com.soltarex.share.CampusShareDialog

/**
 * Suspends the caller until profileShare completes or this coroutine is cancelled.
 */
suspend fun CampusShareDialog.observeExternalLink() {
    val link = getViewModel().profileShare
    link.collect(ExternalLinkEmitter(this@observeExternalLink))
}
