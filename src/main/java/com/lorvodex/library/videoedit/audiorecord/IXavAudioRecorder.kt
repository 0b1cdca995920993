package com.lorvodex.library.videoedit.audiorecord

import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter

/** An audio recorder: prepared with its parameters and listener, then started and stopped. */
interface IXavAudioRecorder {
    fun isValid(): Boolean

    fun prepare(parameter: REAudioRecorderParameter, listener: IXavAudioRecorderListener): Int

    fun start(): Int

    fun stop()

    fun release()

    fun setBizId(biz_id: String)
}
