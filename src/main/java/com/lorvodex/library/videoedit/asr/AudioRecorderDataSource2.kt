/*
 * Buffers PCM from a recorder the same way as AudioRecorderDataSource, but takes its recorder
 * parameters from the caller. After its own handling, it forwards every recorder callback to a
 * caller-supplied listener. Instances come only from create(), because the constructor is private.
 * It can also expose a performance snapshot from the recorder. Unlike AudioRecorderDataSource, its
 * start, stop and release methods are not synchronized.
 */
package com.lorvodex.library.videoedit.asr

import android.util.Log
import com.lorvodex.library.videoedit.audiorecord.IXavAudioRecorder
import com.lorvodex.library.videoedit.audiorecord.IXavAudioRecorderPerfProvider
import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot
import java.util.concurrent.atomic.AtomicBoolean

class AudioRecorderDataSource2 private constructor(
    private val mAudioRecorder: IXavAudioRecorder, private val mParams:
    REAudioRecorderParameter, private val mListener: IXavAudioRecorderListener
): IPCMDataSource, IPCMDataSourcePerfProvider {

    private var mData = ByteArray(0)
    private val mDataLock = Object()
    private val isRecording = AtomicBoolean(false)

    override fun isRunning(): Boolean {
        return isRecording.get()
    }

    /**
     * Returns null when the recorder does not implement IXavAudioRecorderPerfProvider; otherwise
     * it returns whatever that provider gives.
     */
    override fun getPerfSnapshot(): REAudioSourcePerfSnapshot? {
        return (mAudioRecorder as? IXavAudioRecorderPerfProvider)?.getPerfSnapshot()
    }

    override fun start(): Int {
        val listener = object: IXavAudioRecorderListener {
            override fun notifyAudioRecordDataArrived(
                bs: ByteArray,
                size: Int,
                numChannels: Int,
                sampleFormat: Int,
                sampleRate: Int
            ) {
                // The check is fixed to 16 kHz, mono and format 1 and does not read mParams;
                // chunks that don't match are neither buffered nor forwarded to mListener.
                if (numChannels != 1 || sampleRate != 16000 || sampleFormat != 1) {
                    Log.e(
                        TAG,
                        "Invalid audio data format. numChannels: $numChannels, sampleRate: $sampleRate, sampleFormat: $sampleFormat"
                    )
                    return
                }

                // The chunk is buffered before it is forwarded, so by the time mListener sees it,
                // the data can already be read through read().
                synchronized(mDataLock) {
                    mData += bs
                }

                mListener.notifyAudioRecordDataArrived(bs, size, numChannels, sampleFormat, sampleRate)
            }

            override fun notifyAudioRecordStarted() {
                // The flag is updated before forwarding, so isRunning() already reflects the new
                // state inside mListener's callback.
                isRecording.set(true)
                mListener.notifyAudioRecordStarted()
            }

            override fun notifyAudioRecordStopped() {
                isRecording.set(false)
                mListener.notifyAudioRecordStopped()
            }

            // File-write events carry no PCM and are passed straight through without touching the
            // buffer.
            override fun notifyAudioRecordWriteFailed(filePath: String, code: Int) {
                mListener.notifyAudioRecordWriteFailed(filePath, code)
            }

            override fun notifyAudioRecordWriteFinished(filePath: String, byteCount: Long) {
                mListener.notifyAudioRecordWriteFinished(filePath, byteCount)
            }

            override fun notifyAudioRecordWriteProgress(filePath: String, bytesWritten: Long) {
                mListener.notifyAudioRecordWriteProgress(filePath, bytesWritten)
            }

            override fun notifyAudioRecordWriteStarted(filePath: String) {
                mListener.notifyAudioRecordWriteStarted(filePath)
            }
        }

        // The same mParams is used on every start; an invalid recorder gives -1 without being
        // prepared.
        if (mAudioRecorder.isValid()) {
            mAudioRecorder.prepare(mParams, listener)
            return mAudioRecorder.start()
        }

        return -1
    }

    override fun stop() {
        if (mAudioRecorder.isValid()) {
            mAudioRecorder.stop()
        }
    }

    override fun release() {
        mAudioRecorder.release()
    }

    /**
     * Follows the same draining rules as AudioRecorderDataSource: it returns -1 when length
     * exceeds data.size, and otherwise min(length, buffered) bytes taken from the front.
     */
    override fun read(data: ByteArray, length: Int): Int {
        synchronized(mDataLock) {
            val availableLength = mData.size
            val dstArrayLength = data.size
            if (length > dstArrayLength) {
                Log.e(TAG, "Invalid length: $length, dstArrayLength: $dstArrayLength")
                return -1
            }

            val copyLength = if (availableLength < length) availableLength else length
            System.arraycopy(mData, 0, data, 0, copyLength)
            // For example, a 2000-byte read from 5000 buffered bytes leaves a new 3000-byte array.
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
        /**
         * The tag is the same string as AudioRecorderDataSource's, so log lines from the two
         * classes cannot be told apart by tag.
         */
        const val TAG = "AudioRecorderDataSource"

        @JvmStatic
        fun create(
            recorder: IXavAudioRecorder,
            params: REAudioRecorderParameter,
            listener: IXavAudioRecorderListener,
        ): AudioRecorderDataSource2 {
            return AudioRecorderDataSource2(recorder, params, listener)
        }
    }
}
