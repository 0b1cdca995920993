package com.lorvodex.library.videoedit.audiorecord

import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot

/** A recorder that reports its start-up costs; null when it has none to report. */
interface IXavAudioRecorderPerfProvider {
    fun getPerfSnapshot(): REAudioSourcePerfSnapshot?
}
