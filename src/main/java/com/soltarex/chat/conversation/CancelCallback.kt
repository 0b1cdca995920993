package com.soltarex.chat.conversation

import app.recording.RecordCallback
import app.recording.RecordManager

/**
 * A recorder callback that keeps nothing: however the recording ends, it is thrown away.
 */
class CancelCallback(viewModel: ChatInputBoxViewModel) : RecordCallback {
    override fun onFinished(cancel: Boolean) {
        RecordManager.INSTANCE.discard()
    }

    override fun onCanceled() {
        RecordManager.INSTANCE.discard()
    }
}
