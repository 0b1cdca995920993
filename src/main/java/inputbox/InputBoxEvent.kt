package inputbox

import mvi.BaseEvent

/**
 * What the chat input box tells ChatInputBoxViewModel about the hold-to-talk voice button: the
 * recording turned into text, was cancelled, is sent again, the finger left (cancel) or lifted
 * (finish) the button, or a drag started.
 */
sealed class InputBoxEvent : BaseEvent {

    object OnVoiceText : InputBoxEvent()

    object OnCancelVoice : InputBoxEvent()

    object OnSendAgainAudio : InputBoxEvent()

    object OnCancelTouchVoice : InputBoxEvent()

    object OnFinishTouchVoice : InputBoxEvent()

    object OnStartDrag : InputBoxEvent()
}
