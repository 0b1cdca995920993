package com.lorvodex.library.videoedit.define

/**
 * A recorder's start-up costs: its preset, the start cost and the time to the first audio (ms),
 * and how many starts it has made; -1 where nothing was measured. Native code may fill it.
 */
class REAudioSourcePerfSnapshot {
    @JvmField var nativeRecorderPreset: Int = -1
    @JvmField var nativeRecorderStartCostMs: Long = -1L
    @JvmField var nativeRecorderStartToGetFirstAudioCostMs: Long = -1L
    @JvmField var nativeRecorderGlobalStartCount: Int = 0
}
