package recorder

/**
 * The voice recorder the chat input box shares: its recording's status and the listener told when
 * the recording finishes or is cancelled.
 */
object AudioRecorder {

    @Volatile
    var status: RecordStatus = RecordStatus.IDLE

    var listener: AudioRecordListener? = null
}
