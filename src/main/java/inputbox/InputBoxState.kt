package inputbox

import mvi.BaseState

/**
 * The chat input box's state as ChatInputBoxViewModel holds it: the voice recording's view state
 * and the voice panel's state; direction is the hold-to-talk button's latest RecordEvent.
 */
data class InputBoxState(
    val recordState: RecordViewState,
    val voicePanelState: VoicePanelState,
    val direction: RecordEvent? = null,
) : BaseState
