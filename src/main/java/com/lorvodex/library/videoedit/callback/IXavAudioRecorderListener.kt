package com.lorvodex.library.videoedit.callback

/**
 * Receives an audio recorder's PCM chunks and state changes. The file-writing callbacks are
 * optional: a listener that does not write files leaves them as they are.
 */
interface IXavAudioRecorderListener {
    fun notifyAudioRecordDataArrived(bs: ByteArray, size: Int, numChannels: Int, sampleFormat: Int, sampleRate: Int)

    fun notifyAudioRecordStarted()

    fun notifyAudioRecordStopped()

    fun notifyAudioRecordWriteFailed(filePath: String, code: Int) {}

    fun notifyAudioRecordWriteFinished(filePath: String, byteCount: Long) {}

    fun notifyAudioRecordWriteProgress(filePath: String, bytesWritten: Long) {}

    fun notifyAudioRecordWriteStarted(filePath: String) {}
}
