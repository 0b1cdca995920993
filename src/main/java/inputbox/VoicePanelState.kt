package inputbox

/**
 * The chat input box's voice panel state.
 */
sealed class VoicePanelState {

    object Initial : VoicePanelState()
}
