/*
 * Queues one upload at a time on a shared background handler thread and relays the upload's
 * callbacks to the caller's listener. start posts the dispatcher, at the front of the queue for
 * high-priority work. execute then builds a single or multi-part flow, registers it in a shared
 * map keyed by file id, and blocks the thread until the flow finishes or a timeout passes. Because
 * every dispatcher shares that one thread, a later upload waits until the running one releases it.
 * The buffer-feeding methods and cancel reach the running flow through that same shared map.
 */
package com.lorvodex.uploader.api

import android.os.Handler
import android.os.HandlerThread

import androidx.core.os.HandlerCompat

import app.upload.SdkHelper

import com.lorvodex.uploader.api.internal.MultiUploadFlow
import com.lorvodex.uploader.api.internal.UploadFlowImpl
import com.lorvodex.uploader.api.internal.UploaderFlow

import tasks.ThreadManager

import task.RunnableTask

import uploaderror.UploadErrorCode

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class RobusterDispatcher(val params: RobusterParams, var resultListener: UploaderResultListener) : RunnableTask("Dispatcher"), IMultiUploader {

  /**
   * Written on the handler thread in execute and read from the caller's thread in cancel, so
   * volatile makes the write visible there.
   */
  @Volatile
  private var started = false

  private val isHighPriorityTask: Boolean
    get() {
      // For example, business 0 with type "video" is high priority, while business 0 with "image",
      // or business 1 with "video", is not.
      return params.business == 0 && params.type in arrayOf("video", "notes", "pre_post", "ec_video", "ec_image")
    }

  private fun testUploadFlow() {
    SdkHelper.logger.i("Uploader-$TAG", "RobusterDispatcher start in test fileId : ${params.fileId}")
    val signal = CountDownLatch(1)
    val uploader = if (params.isMultiUpload) MultiUploadFlow(params) else UploadFlowImpl(params)
    // Keyed by params.fileId, which may be null; the map's key type allows that.
    taskMap[params.fileId] = uploader
    // Reported before the flow starts; any onStart the flow raises later is relayed again below.
    resultListener.onStart()
    uploader.processUploadFlow(object : UploaderResultListener {

      override fun onStart() {
        resultListener.onStart()
      }

      override fun onFailed(errorCode: String, errorMsg: String) {
        resultListener.onFailed(errorCode, errorMsg)
        taskMap.remove(params.fileId)
        signal.countDown()
      }

      override fun onSuccess(result: UploaderResult) {
        resultListener.onSuccess(result)
        taskMap.remove(params.fileId)
        signal.countDown()
      }

      override fun onProgress(progress: Double) {
        resultListener.onProgress(progress)
      }

      override fun onTokenAccessed(token: MixedToken) {
        resultListener.onTokenAccessed(token)
      }

      override fun onMultiUploaderInit(isSuccess: Boolean) {
        resultListener.onMultiUploaderInit(isSuccess)
      }
    })
    // Returns on the first success or failure callback, or after 300 seconds. In the timeout case
    // the flow is not cancelled here and its map entry remains.
    signal.await(MAX_DURATION_SECONDS, TimeUnit.SECONDS)
  }

  override fun execute() {
    SdkHelper.logger.i("Uploader-$TAG", "RobusterDispatcher start")
    started = true
    testUploadFlow()
    SdkHelper.logger.i("Uploader-$TAG", "RobusterDispatcher finish")
  }

  companion object {
    private const val TAG = "Dispatcher"

    private var sHandlerThread: HandlerThread = ThreadManager.createHandlerThread("up-dispatch")

    private var sHandler: Handler? = null

    /**
     * Runs once, when the companion is first used, so every dispatcher shares this one thread and
     * its handler.
     */
    init {
      sHandlerThread.start()
      sHandler = Handler(sHandlerThread.looper)
    }

    // fileId -> UploaderFlow
    private val taskMap: MutableMap<String?, UploaderFlow> = Collections.synchronizedMap(mutableMapOf())

    // 最长等待时长
    private const val MAX_DURATION_SECONDS = 300L

    fun cancelAll() {
      // Copies and clears the map under its own lock, so that each flow's cancel runs outside the
      // lock.
      val tasks = synchronized(taskMap) { taskMap.toMap().also { taskMap.clear() } }
      tasks.forEach {
        SdkHelper.logger.i("Uploader-$TAG", "cancel task ${it.key}")
        it.value.cancel()
      }
      // Drops every dispatcher still waiting in the queue; none of them gets a failure callback
      // from here.
      sHandler?.removeCallbacksAndMessages(null)
    }
  }

  @Throws(IOException::class)
  override fun notifyHeaderSize(taskId: String, size: Int) {
    // Inside run the looked-up flow is the innermost receiver, so after the smart cast the call
    // goes to the flow, not back to this method. Unknown ids and flows that are not IMultiUploader
    // are ignored silently.
    taskMap[taskId].run {
      if (this is IMultiUploader) {
        notifyHeaderSize(taskId, size)
      }
    }
  }

  @Throws(IOException::class)
  override fun offerBuffer(taskId: String, data: ByteBuffer, chunkIndex: Long) {
    taskMap[taskId].run {
      if (this is IMultiUploader) {
        offerBuffer(taskId, data, chunkIndex)
      }
    }
  }

  @Throws(IOException::class)
  override fun offerFinish(taskId: String) {
    taskMap[taskId].run {
      if (this is IMultiUploader) {
        offerFinish(taskId)
      }
    }
  }

  fun start() {
    if (isHighPriorityTask) {
      // Jumps ahead of queued dispatchers but does not interrupt the one already running on the
      // thread.
      sHandler?.postAtFrontOfQueue(this)
    } else {
      sHandler?.post(this)
    }
  }

  fun cancel(taskId: String) {
    SdkHelper.logger.i("Uploader-Flow", "old queue cancel task $taskId")
    val task = taskMap[taskId]
    task?.cancel()
    taskMap.remove(taskId)

    fun callbackCancel() {
      val code = UploadErrorCode.USER_CANCELLED
      resultListener.onFailed(code.code.toString(), code.errorMsg)
    }

    if (sHandler == null) {
      callbackCancel()
    } else {
      // USER_CANCELLED is reported here only when this dispatcher was still waiting in the queue.
      // If it already ran, only the flow's own cancel above is invoked.
      try {
        // 任务还在队列中未执行时，移除并回调取消
        if (HandlerCompat.hasCallbacks(sHandler!!, this)) {
          sHandler!!.removeCallbacks(this)
          callbackCancel()
        }
      } catch (e: Throwable) {
        // If the check throws, the callback is still removed, and a cancel is reported if it never started.
        sHandler?.removeCallbacks(this)
        // A dispatcher that never reached execute still gets its cancel callback even though the
        // queue check failed.
        if (!started) {
          callbackCancel()
        }
      }
    }
  }
}
