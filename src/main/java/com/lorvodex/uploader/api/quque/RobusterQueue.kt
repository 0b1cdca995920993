/*
 * Keeps upload tasks in two priority queues, waiting and running, and shares both with a
 * Dispatcher that is started when the queue is built. Tasks enter the waiting queue through add.
 * The listener wrapper built by the three-argument add removes a task from both queues once it
 * succeeds or fails. Cancelling stops a running task's upload flow, or reports a user-cancelled
 * failure for a waiting task, and then removes the task. The IMultiUploader calls forward streamed
 * header sizes and buffers to the running task with the matching file id.
 */
package com.lorvodex.uploader.api.quque

import app.upload.SdkHelper
import com.lorvodex.uploader.api.IMultiUploader
import com.lorvodex.uploader.api.MixedToken
import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.UploaderResult
import com.lorvodex.uploader.api.UploaderResultListener
import com.lorvodex.uploader.api.dispatcher.Dispatcher
import uploaderror.UploadErrorCode
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.PriorityBlockingQueue

class RobusterQueue : IMultiUploader {


  /**
   * Both queues order tasks by RobusterTask.compareTo, so the head is the task with the smallest
   * priority value; removing a given object relies on RobusterTask.equals.
   */
  private val waitingTasks = PriorityBlockingQueue<RobusterTask>()
  private val runningTasks = PriorityBlockingQueue<RobusterTask>()
  private val dispatcher = Dispatcher(waitingTasks, runningTasks)

  init {
    // The dispatcher is started from the constructor, so callers need no separate start step.
    dispatcher.start()
  }

  /**
   * 添加任务到队列中
   */
  internal fun add(task: RobusterTask) {
    // put never blocks here because a PriorityBlockingQueue is unbounded.
    waitingTasks.put(task)
  }


  /**
   * 移除任务
   */
  internal fun finish(fileId: String) {
    // A file id missing from a queue is ignored, so calling this twice for the same id is
    // harmless; if several tasks share an id, only one is removed from each queue per call.
    waitingTasks.firstOrNull { fileId == it.fileId }
      ?.let {
        waitingTasks.remove(it)
      }
    runningTasks.firstOrNull { fileId == it.fileId }
      ?.let {
        runningTasks.remove(it)
      }
  }

  /**
   * 取消任务
   */
  internal fun cancel(fileId: String) {
    // A running task's listener is not called here; only its upload flow's cancel runs, and that
    // step is skipped while the flow is still null.
    runningTasks.firstOrNull { fileId == it.fileId }?.let {
      SdkHelper.logger.i(
        "Uploader-Flow", "cancel task in running tasks ${it.robusterParams.fileId}"
      )
      it.uploadFlow?.cancel()
    }
    waitingTasks.firstOrNull { fileId == it.fileId }?.let {
      SdkHelper.logger.i(
        "Uploader-Flow", "cancel task in waiting task${it.robusterParams.fileId}"
      )
      // When the task came from the three-argument add, this listener is the wrapper, which
      // already calls finish; the finish call below then finds nothing left to remove.
      it.resultListener.onFailed(
        UploadErrorCode.USER_CANCELLED.code.toString(), UploadErrorCode.USER_CANCELLED.errorMsg
      )
    }
    finish(fileId)
  }


  /**
   * 取消一批操作
   */
  internal fun cancelUploadTasks(filter: UploadTaskFilter) {
    // filter copies the matches into a new list before cancel removes them, so the queue is not
    // changed while it is being walked.
    waitingTasks.filter {
      filter.apply(it.robusterParams)
    }.forEach {
      SdkHelper.logger
        .i("Uploader-Flow", "cancel task waiting task ${it.robusterParams.fileId}")
      cancel(it.fileId)
    }
    runningTasks.filter {
      filter.apply(it.robusterParams)
    }.forEach {
      SdkHelper.logger
        .i("Uploader-Flow", "cancel task running task ${it.robusterParams.fileId}")

      cancel(it.fileId)
    }
  }

  /**
   * 筛选匹配的任务，筛选结果未被使用
   */
  internal fun handleUploaderTasks(filter: UploadTaskFilter) {
    waitingTasks.filter {
      filter.apply(it.robusterParams)
    }
    runningTasks.filter {
      filter.apply(it.robusterParams)
    }
  }

  internal fun add(
    fileId: String,
    uploaderParams: RobusterParams,
    resultListener: UploaderResultListener
  ) {

    // Wraps the caller's listener so that each terminal callback, success or failure, also removes
    // the task from both queues after the caller has been told; the other callbacks pass straight
    // through.
    this.add(RobusterTask(fileId, uploaderParams, object : UploaderResultListener {
      override fun onFailed(code: String, message: String) {
        resultListener.onFailed(code, message)
        finish(fileId)
      }

      override fun onMultiUploaderInit(isMultiUploader: Boolean) {
        resultListener.onMultiUploaderInit(isMultiUploader)
      }

      override fun onProgress(progress: Double) {
        resultListener.onProgress(progress)
      }

      override fun onStart() {
        resultListener.onStart()
      }

      override fun onSuccess(uploaderResult: UploaderResult) {
        resultListener.onSuccess(uploaderResult)
        finish(fileId)
      }

      override fun onTokenAccessed(token: MixedToken) {
        resultListener.onTokenAccessed(token)
      }
    }))
  }

  /**
   * 移除某个task
   */
  internal fun finish(task: RobusterTask) {
    // Removal matches by fileId and robusterParams through RobusterTask.equals, so a different
    // instance with the same values is removed too.
    waitingTasks.remove(task)
    runningTasks.remove(task)
  }

  companion object {
    private const val TAG = "RobusterQueue"
  }

  @Throws(IOException::class)
  override fun notifyHeaderSize(fileId: String, headerSize: Int) {
    // Data is forwarded only when the task is already running and its flow also implements
    // IMultiUploader; otherwise the call is silently dropped, including for tasks that are still
    // waiting.
    runningTasks.firstOrNull { fileId == it.fileId }?.let { task ->
      task.uploadFlow?.let {
        if (it is IMultiUploader) {
          it.notifyHeaderSize(fileId, headerSize)
        }
      }
    }
  }

  @Throws(IOException::class)
  override fun offerBuffer(fileId: String, buffer: ByteBuffer, offset: Long) {
    // Follows the same routing rule as notifyHeaderSize: only a running task whose flow is an
    // IMultiUploader receives the buffer.
    runningTasks.firstOrNull { fileId == it.fileId }?.let { task ->
      task.uploadFlow?.let {
        if (it is IMultiUploader) {
          it.offerBuffer(fileId, buffer, offset)
        }
      }
    }
  }

  @Throws(IOException::class)
  override fun offerFinish(fileId: String) {
    // Follows the same routing rule, so a finish signal for a waiting or unknown file id has no
    // effect.
    runningTasks.firstOrNull { fileId == it.fileId }?.let { task ->
      task.uploadFlow?.let {
        if (it is IMultiUploader) {
          it.offerFinish(fileId)
        }
      }
    }
  }
}
