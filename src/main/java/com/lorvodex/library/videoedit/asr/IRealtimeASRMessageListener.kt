package com.lorvodex.library.videoedit.asr

/** Receives each realtime speech-recognition message that RealtimeASRMessageManager delivers. */
interface IRealtimeASRMessageListener {
    fun handleMessage(message: String)
}
