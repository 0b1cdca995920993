package inputbox

/**
 * The voice recording's view state in the chat input box.
 */
sealed class RecordViewState {

    object Initial : RecordViewState()

    object VoiceText : RecordViewState()

    object SendAgain : RecordViewState()

    object Canceled : RecordViewState()

    object Finished : RecordViewState()
}
