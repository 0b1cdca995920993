package inputbox

import mvi.BaseState

/**
 * The chat input box's state as ChatInputBoxViewModel holds it: the voice recording's view state
 * and the voice panel's state.
 */
data class InputBoxState(
    val recordState: RecordViewState,
    val voicePanelState: VoicePanelState,
) : BaseState
