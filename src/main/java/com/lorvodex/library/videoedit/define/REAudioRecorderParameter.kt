package com.lorvodex.library.videoedit.define

/**
 * What a recorder is asked to capture: sample rate (Hz), channel count, sample format (1 is
 * 16-bit PCM) and the device's record preset. The native recorder reads these fields.
 */
class REAudioRecorderParameter {
    @JvmField var mSampleRate: Int = 0
    @JvmField var mChannelCount: Int = 0
    @JvmField var mSampleFormat: Int = 0
    @JvmField var mRecordPreset: Int = 0
}
