package com.soltarex.chat.conversation

import app.recording.RecordCallback

/**
 * Both callbacks do nothing, and the view model argument is not kept.
 */
class CancelCallback(viewModel: ChatInputBoxViewModel) : RecordCallback {
    override fun onFinished(cancel: Boolean) {
    }

    override fun onCanceled() {
    }
}
