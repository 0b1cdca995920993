/*
 * Receives share links for the dialog, logging each usable one and starting the share with it.
 */
package app.share.fetch

import com.soltarex.share.CampusShareDialog
import app.log.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class ExternalLinkEmitter(private val dialog: CampusShareDialog) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val hasLink = value != null && !value.isEmpty()
        if (value != null) {
            if (hasLink) {
                val message = "externalLink: $value"
                AppLogger.debug("CampusShareDialog", message)
                // shareUrl is stored before dispatchShare runs, and a null or empty link skips
                // both steps.
                dialog.shareUrl = value
                dialog.dispatchShare(value)
            }
        }
    }
}
