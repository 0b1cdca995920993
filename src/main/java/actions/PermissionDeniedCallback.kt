package actions

import logging.LogPrinter

/** A refused permission request; [kind] tells which page asked. */
class PermissionDeniedCallback(val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The voice page's microphone permission: the page stays without recording.
            20 -> LogPrinter.warn("VoiceFragment", "RECORD_AUDIO denied")
        }
    }
}
