package recorder

/**
 * Told when a voice recording ends: finished (with whether it was cancelled) or cancelled.
 */
interface AudioRecordListener {
    fun onFinished(finished: Boolean)

    fun onCanceled()
}
