package com.lorvodex.library.videoedit.asr

import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot

/** A PCM source that reports its recorder's start-up costs. */
interface IPCMDataSourcePerfProvider {
    fun getPerfSnapshot(): REAudioSourcePerfSnapshot?
}
