/*
 * Drives one voice take through RecordState. startRecording gives PostASRManager callbacks for
 * audio chunks, transcript text and the file path, then a main-looper tick every 50 ms updates the
 * elapsed time and the last-ten-seconds countdown. stopRecording ends ASR and the tick, and treats
 * takes under one second as canceled. Otherwise it checks the file, averages amplitudes into a
 * fixed number of bars and saves the background color index. cancelRecording deletes the file and
 * resets state, and onCleared releases the ASR client.
 */
package com.soltarex.post.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import asr.PostASRManager

import java.io.File

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import storage.KvStore

import util.HashHelper

/**
 * 语音录制 ViewModel
 *
 * 职责：
 * - 录制状态与实时转写文本
 * - 录音计时与最后 10 秒倒计时
 * - 振幅采样合并
 * - 背景色索引持久化
 */
class VoiceViewModel(application: Application) : AndroidViewModel(application) {

    // 录制状态：IDLE / RECORDING / RECORDED / CANCELED
    enum class RecordState { IDLE, RECORDING, RECORDED, CANCELED }
    /**
     * startRecording moves from any other state to RECORDING. stopRecording then leads to
     * RECORDED, IDLE or CANCELED, and cancelRecording leads to CANCELED. Both return early unless
     * the state is RECORDING.
     */
    val recordState = MutableLiveData(RecordState.IDLE)
    val recordStateLive = recordState

    // 实时转写文本
    val transcript = MutableLiveData("")
    val transcriptLive = transcript

    // 已录制时间（毫秒）
    val elapsedTime = MutableLiveData(0)
    val elapsedTimeLive = elapsedTime

    // 内部统一持有本次录制时长（毫秒）
    private var elapsedMs = 0
    /**
     * Written only when a stop finds a valid file, copying elapsedMs at that moment.
     */
    val recordDuration = MutableLiveData(0)
    val recordDurationLive = recordDuration

    // 录音文件路径
    val filePath = MutableLiveData<String?>(null)
    val filePathLive = filePath

    // 倒计时秒数（-1 表示不在倒计时中）
    val countdown = MutableLiveData<Int>()
    val countdownLive = countdown
    /**
     * Last countdown second posted, or -1 for none. Each tick compares against it, so countdown is
     * posted only when the whole second changes.
     */
    private var lastCountdown = -1

    // —— 音频数据流 ——
    val audioChannel = MutableSharedFlow<ByteArray>(extraBufferCapacity = 64)
    /**
     * The 64 extra slots let startRecording's tryEmit buffer chunks for slow collectors. Once they
     * are full, tryEmit returns false and that chunk is lost.
     */
    val audioFlow = audioChannel.asSharedFlow()
    /**
     * Wall-clock start in milliseconds; tickRunnable subtracts it to get elapsedMs.
     */
    var startTime = 0L
    /**
     * Ticks and the auto-stop run on the main looper, so stopRecording's direct value writes
     * happen on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /** 振幅采样（停止录制时按时长合并为固定数量的柱子） */
    val amplitudes = mutableListOf<Float>()

    /** 背景色 **/
    val colorHexes = listOf(
        "#FFFFFFBC", "#FFCFE5FF","#FFD3FAFF",
        "#FFDDF5D0", "#FFFFECDC","#FFF1E1FF","#FFF4F0E5"
    )

    /**
     * Index into colorHexes; stopRecording stores it under post_voice_bg_color_index, writing 0
     * when it is null.
     */
    val colorIndex = MutableLiveData(0)
    val colorIndexLive = colorIndex
    val pressed = MutableLiveData(false)
    val pressedLive = pressed
    val readyFlag = MutableLiveData(false)
    val readyFlagLive = readyFlag

    fun stopRecording() {
        // Repeated calls, such as an auto-stop after a manual stop, do nothing.
        if (recordState.value != RecordState.RECORDING) return

        // 先拿到已录制时间（用于边界判断）
        val elapsed = elapsedMs

        // 停止 ASR
        PostASRManager.stop()
        // Cleared after stopping, so PostASRManager has no callback left that could change
        // filePath.
        PostASRManager.audioPathCallback = null

        // 停止计时器
        mainHandler.removeCallbacks(tickRunnable)
        // Resetting lastCountdown too lets the next take count down from 10 again.
        countdown.value = -1; lastCountdown = -1

        // 短于 1 秒：按取消处理
        if (elapsed < 1000) {
            // Setting true and then false straight away: active observers receive both values,
            // because setValue dispatches synchronously.
            readyFlag.value = true
            readyFlag.value = false
            // The state is still RECORDING here, so cancelRecording runs fully: it stops ASR again
            // and deletes the file.
            cancelRecording()
            return
        }

        val value = filePath.value
        // A missing path, or a file that HashHelper.isValidFile rejects, returns to IDLE and skips
        // RECORDED.
        if (value == null || !HashHelper.isValidFile(value)) {
            // 文件不可用，立即回到初始态
            recordState.value = RecordState.IDLE
        } else {
            // 文件已确认落盘
            recordDuration.value = elapsed
            if (amplitudes.isNotEmpty()) {
                // For example, 7,000 ms gives 18 bars. Takes with no more samples than bars keep
                // their samples unchanged.
                val bars = when {
                    elapsed <= 5000 -> 16      // 短录音用更少柱子
                    elapsed <= 10000 -> 18     // 10秒以内
                    else -> 22                  // 更长的录音
                }
                if (amplitudes.size > bars) {
                    val size = amplitudes.size
                    val merged = mutableListOf<Float>()
                    for (i in 0 until bars) {
                        // The integer bounds cover every sample exactly once. With 40 samples and
                        // 16 bars, bucket 0 is 0 until 2 and bucket 1 is 2 until 5. Because size
                        // is greater than bars, no bucket is empty and end - start is never zero.
                        val start = i * size / bars
                        val end = (i + 1) * size / bars
                        var sum = 0f
                        for (j in start until end) sum += amplitudes[j]
                        merged.add(sum / (end - start))
                    }
                    // The list is refilled in place, so any holder of this list sees the merged
                    // values.
                    amplitudes.clear()
                    amplitudes.addAll(merged)
                }
            }
            // Set after merging, so observers reacting to RECORDED read the final bars.
            recordState.value = RecordState.RECORDED
        }
        // 持久化当前背景色索引
        val store = KvStore.getDefault()
        store.putInt2("post_voice_bg_color_index", colorIndex.value ?: 0)
    }

    /**
     * Starts a recording: the microphone goes to a new file, its chunks to audioChannel and the
     * recognised text to transcript, and the timer ticks from now.
     */
    fun startRecording() {
        // A new take can start from IDLE, RECORDED or CANCELED, and old samples and text are
        // cleared first.
        if (recordState.value == RecordState.RECORDING) return
        amplitudes.clear()
        transcript.value = ""
        // Set before start, so a path reported during the start call is kept.
        PostASRManager.audioPathCallback = { filePath.value = it }
        // If start fails, the state stays as it was and no tick is posted.
        if (!PostASRManager.start(getApplication(), { audioChannel.tryEmit(it) }, { transcript.value = it })) return
        elapsedMs = 0
        startTime = System.currentTimeMillis()
        recordState.value = RecordState.RECORDING
        // The first tick runs on the next pass of the main looper, and each later tick reschedules
        // itself.
        mainHandler.post(tickRunnable)
    }

    fun cancelRecording() {
        if (recordState.value != RecordState.RECORDING) return

        PostASRManager.stop()
        PostASRManager.audioPathCallback = null

        delegateCancel()
    }
    /**
     * Resets everything for a discarded take. Unlike stopRecording, it neither saves colorIndex
     * nor touches amplitudes or recordDuration.
     */
    private fun delegateCancel() {
        // 1. 停止计时器
        mainHandler.removeCallbacks(tickRunnable)
        // 2. 倒计时归零
        countdown.value = -1; lastCountdown = -1
        // 3. 计时归零
        elapsedTime.value = 0
        // 4. 删除录音文件并抹掉文件变量
        filePath.value?.let { runCatching { File(it).delete() } }
        // runCatching swallows a failed delete, and the path is dropped either way.
        filePath.value = null
        // 5. 清空文字
        transcript.value = ""
        // 6. 标记本次录音已取消
        recordState.value = RecordState.CANCELED
    }
    private val tickRunnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            elapsedMs = (now - startTime).toInt()
            elapsedTime.postValue(elapsedMs)
            //计时器-倒计时文字
            val remain = 60200 - elapsedMs
            // The countdown starts once 10,000 ms or less remain, that is from 50,200 ms elapsed.
            // A remain of 9,950 gives 9 + 1 = 10, and a remain of 500 gives 1.
            if (remain <= 10_000) {
                val secLeft = remain / 1_000 + 1          // 10→1
                if (secLeft != lastCountdown) {
                    lastCountdown = secLeft
                    countdown.postValue(secLeft)
                }
            } else if (lastCountdown != -1) {
                lastCountdown = -1
                countdown.postValue(-1)
            }
            // 已达到 60 秒 → 自动结束
            if (elapsedMs >= 60200) {
                // Posted instead of called, so stopRecording runs after this run returns; no
                // further tick is scheduled.
                mainHandler.post { stopRecording() }
            } else {
                mainHandler.postDelayed(this, 50L)
            }
        }
    }

    /**
     * A live take is stopped first. The file at filePath is then deleted whatever the final state.
     */
    override fun onCleared() {
        super.onCleared()
        //退出时.若还在录,顺手结束
        if (recordState.value == RecordState.RECORDING) {
            stopRecording()
        }
        // 删除临时文件
        filePath.value?.let { runCatching { File(it).delete() } }
        // 释放 ASR 资源 + 重置内部单例状态
        PostASRManager.stop()
        // Release errors are logged and swallowed, so the remaining cleanup still runs.
        try {
            val client = PostASRManager.asrClient
            client?.release()
        } catch (e: Exception) {
            Log.e("PostASRManager", "ASR release error: " + e.message, e)
        }
        PostASRManager.asrClient = null
        PostASRManager.audioPathCallback = null
        // A null token removes every pending tick and any posted stopRecording on this handler.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
