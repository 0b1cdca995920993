package com.soltarex.chat.conversation

import fa.RecordListener

/**
 * Both callbacks do nothing, and the view model argument is not kept.
 */
class CancelCallback(viewModel: ChatInputBoxViewModel) : RecordListener {
    override fun onFinished(cancel: Boolean) {
    }

    override fun onCanceled() {
    }
}
