package com.lorvodex.library.videoedit.asr

/** A source of PCM audio for speech recognition: started, read from, stopped and released. */
interface IPCMDataSource {
    fun setBizId(bizId: String)

    fun start(): Int

    fun stop()

    fun isRunning(): Boolean

    fun read(data: ByteArray, length: Int): Int

    fun availableLength(): Int

    fun release()
}
