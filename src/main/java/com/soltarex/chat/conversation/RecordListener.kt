package com.soltarex.chat.conversation

import app.recording.RecordCallback

/**
 * Both callbacks have empty bodies, so recorder finish and cancel notifications do nothing here.
 */
class RecordListener(
    model: ChatInputBoxViewModel,
) : RecordCallback {

    override fun onFinished(finished: Boolean) {

    }

    override fun onCanceled() {

    }
}
