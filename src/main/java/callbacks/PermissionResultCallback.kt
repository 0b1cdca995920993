package callbacks

import logging.LogPrinter

/** A permission request's outcome on the post pages; [kind] selects what [target] does. */
class PermissionResultCallback(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The voice page's microphone permission was granted: holding the microphone records.
            21 -> LogPrinter.info(target.javaClass.simpleName, "RECORD_AUDIO granted")
        }
    }
}
