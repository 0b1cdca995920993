package com.soltarex.chat.conversation

import app.recording.RecordCallback
import app.recording.RecordManager

/**
 * The chat's recorder callbacks: a finished recording is stopped and kept for the chat to send
 * (ChatEvent.InsertAudioEvent), unless it is shorter than the config's min_record; a canceled one
 * is thrown away.
 */
class RecordListener(
    private val model: ChatInputBoxViewModel,
) : RecordCallback {

    override fun onFinished(finished: Boolean) {
        if (RecordManager.INSTANCE.stop() < model.stateHolder.value.minRecordTime) {
            RecordManager.INSTANCE.discard()
        }
    }

    override fun onCanceled() {
        RecordManager.INSTANCE.discard()
    }
}
