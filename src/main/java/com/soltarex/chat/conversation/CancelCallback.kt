package com.soltarex.chat.conversation

import recorder.AudioRecordListener

/**
 * Both callbacks do nothing, and the view model argument is not kept.
 */
class CancelCallback(viewModel: ChatInputBoxViewModel) : AudioRecordListener {
    override fun onFinished(cancel: Boolean) {
    }

    override fun onCanceled() {
    }
}
