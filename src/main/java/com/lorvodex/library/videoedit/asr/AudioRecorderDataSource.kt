/*
 * Turns an audio recorder's push callbacks into a pull-style PCM buffer. start() asks the recorder
 * for 16 kHz mono audio in sample format 1. It registers a listener that appends each accepted
 * chunk to a growing byte array, and read() drains bytes from its front. The listener's started
 * and stopped callbacks drive isRunning(). start() and stop() only reach the recorder while it
 * reports valid, while release() is passed through unconditionally.
 */
package com.lorvodex.library.videoedit.asr

import com.lorvodex.library.videoedit.audiorecord.IXavAudioRecorder
import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import logging.LogPrinter
import java.util.concurrent.atomic.AtomicBoolean

class AudioRecorderDataSource(
    private val mAudioRecorder: IXavAudioRecorder
): IPCMDataSource {

    /**
     * Pending PCM bytes in arrival order, guarded by mDataLock so that appends from the recorder
     * callback and drains by read() never interleave.
     */
    private var mData = ByteArray(0)
    private val mDataLock = Object()
    /**
     * Set only by the recorder's started and stopped callbacks, not by start() or stop()
     * themselves, so it changes when the recorder reports and not when those calls are made.
     */
    private val isRecording = AtomicBoolean(false)

    override fun isRunning(): Boolean {
        return isRecording.get()
    }

    @Synchronized
    override fun start(): Int {
        val params = REAudioRecorderParameter().apply {
            mSampleRate = 16000
            mChannelCount = 1
            mSampleFormat = 1
        }

        val listener = object: IXavAudioRecorderListener {
            override fun notifyAudioRecordDataArrived(
                bs: ByteArray,
                size: Int,
                numChannels: Int,
                sampleFormat: Int,
                sampleRate: Int
            ) {
                // Chunks in any other format are logged and dropped, so the buffer only holds
                // audio matching the parameters requested above.
                if (numChannels != 1 || sampleRate != 16000 || sampleFormat != 1) {
                    LogPrinter.error(
                        TAG,
                        "Invalid audio data format. numChannels: $numChannels, sampleRate: $sampleRate, sampleFormat: $sampleFormat"
                    )
                    return
                }

                synchronized(mDataLock) {
                    // Concatenation allocates a new array holding the unread backlog plus the new
                    // chunk, so each append costs more as the backlog grows.
                    mData += bs
                }
            }

            override fun notifyAudioRecordStarted() {
                isRecording.set(true)
            }

            override fun notifyAudioRecordStopped() {
                isRecording.set(false)
            }
        }

        // An invalid recorder is neither prepared nor started and gives -1; otherwise the
        // recorder's own start() result is returned.
        if (mAudioRecorder.isValid()) {
            mAudioRecorder.prepare(params, listener)
            return mAudioRecorder.start()
        }

        return -1
    }

    @Synchronized
    override fun stop() {
        if (mAudioRecorder.isValid()) {
            mAudioRecorder.stop()
        }
    }

    @Synchronized
    override fun release() {
        mAudioRecorder.release()
    }

    override fun read(data: ByteArray, length: Int): Int {
        synchronized(mDataLock) {
            val availableLength = mData.size
            val dstArrayLength = data.size
            // A request larger than the destination array is rejected with -1 and leaves the
            // buffer untouched.
            if (length > dstArrayLength) {
                LogPrinter.error(TAG, "Invalid length: $length, dstArrayLength: $dstArrayLength")
                return -1
            }

            // Copies at most what is buffered. With 3200 bytes buffered and length 4096, it
            // returns 3200 and empties the buffer. With 8000 buffered, it returns 4096 and keeps
            // the last 3904. With nothing buffered, it returns 0.
            val copyLength = if (availableLength < length) availableLength else length
            System.arraycopy(mData, 0, data, 0, copyLength)
            // The consumed prefix is dropped by copying the remainder into a new array.
            mData = mData.copyOfRange(copyLength, mData.size)
            return copyLength
        }
    }

    override fun availableLength(): Int {
        synchronized(mDataLock) {
            return mData.size
        }
    }

    override fun setBizId(bizId: String) {
        mAudioRecorder.setBizId(bizId)
    }

    companion object {
        const val TAG = "AudioRecorderDataSource"
    }
}
