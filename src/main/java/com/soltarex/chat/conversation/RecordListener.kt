package com.soltarex.chat.conversation

import recorder.AudioRecordListener

/**
 * Both callbacks have empty bodies, so recorder finish and cancel notifications do nothing here.
 */
class RecordListener(
    model: ChatInputBoxViewModel,
) : AudioRecordListener {

    override fun onFinished(finished: Boolean) {

    }

    override fun onCanceled() {

    }
}
