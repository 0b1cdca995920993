/*
 * Captures PCM through Android's AudioRecord on a background thread and passes each chunk, with
 * its sample rate, channel count and bytes per sample, to a native recorder identified by a
 * handle. prepare works out the format from the parameters (possibly forcing the preset from
 * config), builds the AudioRecord, and then prepares the native side. start begins capture,
 * launches the reading thread and notifies native; stop clears the volatile isRecording flag that
 * ends the loop, joins the thread and notifies native. start refuses to run until prepare has
 * succeeded, and release destroys the handle. stop also saves the timing counters that
 * getPerfSnapshot reports later.
 */
package com.lorvodex.library.videoedit.audiorecord

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log

import config3.ConfigHolder

import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot

import logging.LogPrinter

class REAudioRecorder3 : IXavAudioRecorder, IXavAudioRecorderPerfProvider {
    private val TAG = "REAudioRecorder3"

    /**
     * A value of 0 means invalid; release sets it to 0, after which every synchronized entry point
     * returns early.
     */
    private var mHandle: Long = nativeCreateAudioRecorder3()
    private var mRecorderParams: REAudioRecorderParameter? = null
    private var mListener: IXavAudioRecorderListener? = null

    // AudioRecord instance
    private var audioRecord: AudioRecord? = null
    private var recordingThread: Thread? = null
    /**
     * Volatile because the reading thread polls it to decide when to exit, while stop clears it
     * from the calling thread.
     */
    @Volatile private var isRecording = false
    /**
     * Set only after both the AudioRecord and native prepare succeed; start refuses to run without
     * it.
     */
    private var isPrepared = false

    // 录制参数缓存
    private var mSampleRate = 44100
    private var mChannelCount = 2
    private var mBytesPerSample = 2
    private var mAudioFormat = AudioFormat.ENCODING_PCM_16BIT
    /**
     * Set in initAudioRecord to four times AudioRecord's minimum; the reading loop uses it both as
     * its buffer length and as its read size.
     */
    private var mBufferSize = 0

    // 性能统计
    private var mStartTimeNanos = 0L
    private var mFirstAudioDataTimeNanos = 0L
    /**
     * Holds -1 until the first stop; getPerfSnapshot copies only values above 0.
     */
    private var mSavedStartCostMs = -1L
    private var mSavedFirstAudioCostMs = -1L
    /**
     * Counts every successful start over this object's lifetime; stop copies it into the saved
     * value.
     */
    private var mGlobalStartCount = 0
    private var mSavedGlobalStartCount = 0

    // 原生层JNI方法
    private external fun nativeCreateAudioRecorder3(): Long
    private external fun nativeDestroy(handle: Long)
    private external fun nativePrepare(handle: Long, parameter: REAudioRecorderParameter, listener: IXavAudioRecorderListener): Int
    private external fun nativeOnAudioDataArrived(handle: Long, data: ByteArray, length: Int, sampleRate: Int, channelCount: Int, bytesPerSample: Int)
    private external fun nativeNotifyRecordingStarted(handle: Long)
    private external fun nativeNotifyRecordingStopped(handle: Long)

    @Synchronized
    override fun isValid(): Boolean {
        return mHandle != 0L
    }

    @Synchronized
    override fun prepare(parameter: REAudioRecorderParameter, listener: IXavAudioRecorderListener): Int {
        if (!isValid()) {
            Log.e(TAG, "prepare failed: not valid")
            return -1
        }

        // 配置了 lattice_record_preset 时强制使用该录制 preset
        val inputDevice = ConfigHolder.instance.getValue("lattice_record_preset", String::class.java, "")
        if (inputDevice.isNotEmpty()) {
            LogPrinter.debug("lattice", "lattice_record_preset: $inputDevice")
            try {
                // A value such as "3" forces preset 3. Negative values are ignored, and
                // non-numeric text is only logged.
                val devicePreset = inputDevice.toInt()
                if (devicePreset >= 0) {
                    parameter.mRecordPreset = devicePreset
                    LogPrinter.debug("lattice", "force preset: $devicePreset")
                }
            } catch (e: NumberFormatException) {
                LogPrinter.warn("lattice", "invalid: $inputDevice")
            }
        }

        // A previous recording is stopped and its AudioRecord released before the new format is
        // written, since its reading thread passes these fields along with each chunk.
        stop()
        releaseAudioRecord()
        mRecorderParams = parameter
        mListener = listener
        mSampleRate = parameter.mSampleRate
        mChannelCount = parameter.mChannelCount

        // 计算bytesPerSample和audioFormat
        mBytesPerSample = when (parameter.mSampleFormat) {
            0 -> 1  // U8
            1 -> 2  // S16
            2 -> 4  // S32
            3 -> 4  // FLT
            else -> 2
        }
        mAudioFormat = when (parameter.mSampleFormat) {
            0 -> AudioFormat.ENCODING_PCM_8BIT
            1 -> AudioFormat.ENCODING_PCM_16BIT
            2 -> AudioFormat.ENCODING_PCM_32BIT
            3 -> AudioFormat.ENCODING_PCM_FLOAT
            else -> AudioFormat.ENCODING_PCM_16BIT
        }

        // 初始化Java层AudioRecord
        val initResult = initAudioRecord(parameter)
        if (initResult != 0) {
            Log.e(TAG, "initAudioRecord failed: $initResult")
            return initResult
        }

        // 通知原生层准备
        val nativeResult = nativePrepare(mHandle, parameter, listener)
        if (nativeResult != 0) {
            Log.e(TAG, "nativePrepare failed: $nativeResult")
            releaseAudioRecord()
            return nativeResult
        }

        isPrepared = true
        return 0
    }

    @Synchronized
    override fun start(): Int {
        if (!isValid()) {
            Log.e(TAG, "start failed: not valid")
            return -1
        }
        if (!isPrepared) {
            Log.e(TAG, "start failed: not prepared")
            return -1
        }
        if (isRecording) {
            Log.w(TAG, "already recording")
            return 0
        }

        try {
            audioRecord?.startRecording()
            // startRecording can leave the record idle without throwing, so the state is read
            // back. A null audioRecord also fails this check.
            if (audioRecord?.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                Log.e(TAG, "AudioRecord startRecording failed")
                return -1
            }
            // This must be true before the thread starts, because the loop exits at once if it
            // reads false.
            isRecording = true

            // 记录启动时间
            mStartTimeNanos = System.nanoTime()
            mGlobalStartCount++

            // 启动录音线程读取PCM数据
            startRecordingThread()

            // 通知原生层开始录制
            nativeNotifyRecordingStarted(mHandle)

            return 0
        } catch (e: IllegalStateException) {
            Log.e(TAG, "IllegalStateException: ${e.message}")
            return -1
        }
    }

    @Synchronized
    override fun stop() {
        if (!isValid()) {
            return
        }
        // When nothing is recording, stop does nothing, including sending no native stop notice.
        // This lets prepare call it safely before any start.
        if (!isRecording) {
            return
        }

        // 保存统计数据
        if (mStartTimeNanos > 0) {
            // This is the time in milliseconds from start to this stop. For example, a start at
            // 1_000_000_000 ns and a stop at 3_500_000_000 ns saves 2500.
            mSavedStartCostMs = (System.nanoTime() - mStartTimeNanos) / 1_000_000
        }
        if (mStartTimeNanos > 0 && mFirstAudioDataTimeNanos > 0) {
            // This is the delay from start to the first non-empty read. If no data arrived during
            // this run, the previous saved value remains.
            mSavedFirstAudioCostMs = (mFirstAudioDataTimeNanos - mStartTimeNanos) / 1_000_000
        }
        mSavedGlobalStartCount = mGlobalStartCount

        // Clearing the flag before stopping AudioRecord lets the loop exit after its current read.
        // The flag check in the loop's catch then keeps errors from the stopped record out of the
        // log.
        isRecording = false
        // Reset so that the next run records a fresh first-data time.
        mFirstAudioDataTimeNanos = 0L

        // 停止AudioRecord
        try {
            audioRecord?.stop()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "stop: IllegalStateException: ${e.message}")
        }

        // 等待录音线程结束
        recordingThread?.let { thread ->
            try {
                // Waits at most one second; the thread reference is dropped whether or not the
                // thread has ended.
                thread.join(1000)
            } catch (e: InterruptedException) {
                Log.e(TAG, "Interrupted while waiting for recording thread")
            }
        }
        recordingThread = null

        // 通知原生层停止录制
        nativeNotifyRecordingStopped(mHandle)
    }

    @Synchronized
    override fun release() {
        if (isValid()) {
            // stop runs before the AudioRecord is released, so the reading thread is told to
            // finish before the record goes away.
            stop()
            releaseAudioRecord()
            nativeDestroy(mHandle)
            mHandle = 0L
            isPrepared = false
            mListener = null
            mRecorderParams = null
        }
    }

    override fun setBizId(biz_id: String) {
        // 此实现不使用 biz_id
    }

    /**
     * Reports values saved by the last stop rather than the live run. Cost values of 0 or less are
     * not copied into the snapshot.
     */
    override fun getPerfSnapshot(): REAudioSourcePerfSnapshot? {
        if (!isValid()) return null
        return REAudioSourcePerfSnapshot().apply {
            nativeRecorderPreset = mRecorderParams?.mRecordPreset ?: -1
            if (mSavedStartCostMs > 0) {
                nativeRecorderStartCostMs = mSavedStartCostMs
            }
            if (mSavedFirstAudioCostMs > 0) {
                nativeRecorderStartToGetFirstAudioCostMs = mSavedFirstAudioCostMs
            }
            nativeRecorderGlobalStartCount = mSavedGlobalStartCount
        }
    }

    /**
     * 初始化AudioRecord
     */
    private fun initAudioRecord(parameter: REAudioRecorderParameter): Int {
        // 计算声道配置
        val channelConfig = when (parameter.mChannelCount) {
            1 -> AudioFormat.CHANNEL_IN_MONO
            2 -> AudioFormat.CHANNEL_IN_STEREO
            else -> AudioFormat.CHANNEL_IN_STEREO
        }

        // 计算最小buffer大小
        val minBufferSize = AudioRecord.getMinBufferSize(
            mSampleRate,
            channelConfig,
            mAudioFormat
        )

        // getMinBufferSize reports unsupported rate, channel or format combinations through these
        // error codes instead of throwing.
        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            Log.e(TAG, "Invalid minBufferSize: $minBufferSize")
            return -1
        }

        // buffer 取最小值的 4 倍
        mBufferSize = minBufferSize * 4

        try {
            // 根据preset选择AudioSource
            val audioSource = when (parameter.mRecordPreset) {
                0 -> MediaRecorder.AudioSource.VOICE_PERFORMANCE
                1 -> MediaRecorder.AudioSource.MIC
                2 -> MediaRecorder.AudioSource.CAMCORDER
                3 -> MediaRecorder.AudioSource.VOICE_RECOGNITION
                4 -> MediaRecorder.AudioSource.VOICE_COMMUNICATION
                5 -> MediaRecorder.AudioSource.UNPROCESSED
                else -> MediaRecorder.AudioSource.VOICE_RECOGNITION
            }
            audioRecord = AudioRecord(
                audioSource,
                mSampleRate,
                channelConfig,
                mAudioFormat,
                mBufferSize
            )

            // 检查初始化状态
            if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord initialization failed")
                releaseAudioRecord()
                return -1
            }
        } catch (e: SecurityException) {
            Log.e(TAG, "SecurityException: ${e.message}")
            return -1
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "IllegalArgumentException: ${e.message}")
            return -1
        }

        return 0
    }

    /**
     * 释放AudioRecord
     */
    private fun releaseAudioRecord() {
        // Exceptions are swallowed so that the field is always cleared, letting the prepare and
        // release paths carry on.
        try {
            audioRecord?.release()
        } catch (e: Exception) {
            Log.e(TAG, "Error releasing AudioRecord: ${e.message}")
        }
        audioRecord = null
    }

    /**
     * 启动录音线程，持续读取PCM数据并通过JNI传递给底层组件
     */
    private fun startRecordingThread() {
        // The static loop receives this recorder explicitly and reads its fields on the new
        // thread.
        recordingThread = Thread { recordingLoop(this) }
        recordingThread?.start()
    }

    companion object {
        @JvmStatic
        private fun recordingLoop(recorder: REAudioRecorder3) {
            // The size is read once when the thread starts, so a later prepare does not resize
            // this run's buffer.
            val bufferSize = recorder.mBufferSize
            if (bufferSize <= 0) {
                Log.e(recorder.TAG, "Invalid buffer size: $bufferSize")
                return
            }

            val buffer = ByteArray(bufferSize)

            while (recorder.isRecording) {
                try {
                    // A null audioRecord reads as -1, which ends the loop. In this blocking form,
                    // read waits until bufferSize bytes arrive or an error occurs.
                    val bytesRead = recorder.audioRecord?.read(buffer, 0, bufferSize) ?: -1
                    if (bytesRead > 0) {
                        // 标记第一帧数据到达时间
                        if (recorder.mFirstAudioDataTimeNanos == 0L) {
                            recorder.mFirstAudioDataTimeNanos = System.nanoTime()
                        }

                        // 通过JNI将PCM数据传递给底层组件
                        recorder.nativeOnAudioDataArrived(
                            recorder.mHandle,
                            buffer,
                            bytesRead,
                            recorder.mSampleRate,
                            recorder.mChannelCount,
                            recorder.mBytesPerSample
                        )
                    } else if (bytesRead < 0) {
                        // 读取错误
                        Log.e(recorder.TAG, "AudioRecord read error: $bytesRead")
                        // A negative code ends the thread; a read of 0 bytes just loops again.
                        break
                    }
                } catch (e: Exception) {
                    // Exceptions do not end the loop, and they are logged only while recording
                    // continues, so errors raised during stop stay quiet.
                    if (recorder.isRecording) {
                        Log.e(recorder.TAG, "Error reading audio: ${e.message}")
                    }
                }
            }
        }
    }
}
