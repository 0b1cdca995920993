package inputbox

/**
 * What the hold-to-talk voice button did last, as the chat screen's input observer reads it from
 * InputBoxState.direction: recording started, the finger entered or left the cancel area, the
 * recording was aborted or finished, or the quote bar is hidden or cleared.
 */
sealed class RecordEvent {

    object Start : RecordEvent()

    object EnterCancel : RecordEvent()

    object LeaveCancel : RecordEvent()

    object Abort : RecordEvent()

    object Finish : RecordEvent()

    object HideQuote : RecordEvent()

    object ClearQuote : RecordEvent()
}
