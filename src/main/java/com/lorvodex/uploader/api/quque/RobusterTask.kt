/*
 * Holds one queued upload: its file id, parameters, result listener and, once set, the flow that
 * runs it. The queues order tasks by upload priority, while equality ignores the listener and the
 * flow.
 */
package com.lorvodex.uploader.api.quque

import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.UploaderResultListener
import com.lorvodex.uploader.api.internal.UploaderFlow

internal data class RobusterTask(
  val fileId: String,
  val robusterParams: RobusterParams,
  val resultListener: UploaderResultListener
) : Comparable<RobusterTask> {
  /**
   * For priority values 1 and 3 this returns 1 - 3 = -2, so the task with value 1 sits nearer the
   * queue head.
   */
  override fun compareTo(other: RobusterTask): Int {
    // 值较小者优先级高
    return robusterParams.uploadPriority.value() - other.robusterParams.uploadPriority.value()
  }

  /**
   * Not part of equals or hashCode, and null until assigned from outside; RobusterQueue reads it
   * to cancel a task or forward streamed data, skipping tasks where it is still null.
   */
  var uploadFlow: UploaderFlow? = null

  // 只比较 fileId 和 robusterParams
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as RobusterTask

    if (fileId != other.fileId) return false
    if (robusterParams != other.robusterParams) return false

    return true
  }

  /**
   * Combines the same two fields that equals compares, so equal tasks always produce the same
   * hash.
   */
  override fun hashCode(): Int {
    var result = fileId.hashCode()
    result = 31 * result + robusterParams.hashCode()
    return result
  }
}
