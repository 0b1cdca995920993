/*
 * Describes one upload request: the source (path, bytes or URI), business, file type, environment
 * and options such as multi-part or resumable upload. Each instance gets a fresh random taskId.
 */
package com.lorvodex.uploader.api

import android.net.Uri

import java.util.UUID

class RobusterParams(@BusinessTypeDef val business: Int, val filePath: String? = null, val fileBytes: ByteArray? = null, val uri: Uri? = null, @FileTypeDef val type: String, val env: Env,
  val fileId: String? = null,
  val business_type: String = "post",
  var fileMd5: String? = null,
  val uploadConfig: UploadConfig? = null,
  val isMultiUpload: Boolean = false,
  val useBreakPointContinue: Boolean = false,
  val uploadPriority: UploaderPriority = UploaderPriority.DEFAULT
) {

  // 用来标记每次任务流程
  val taskId: String = UUID.randomUUID().toString()

  /**
   * Compares only business, filePath, fileBytes by content, uri, type and env, so two requests for
   * the same source are equal even with different taskId, fileId or options.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as RobusterParams

    if (business != other.business) return false
    if (filePath != other.filePath) return false
    if (fileBytes != null) {
      if (other.fileBytes == null) return false
      if (!fileBytes.contentEquals(other.fileBytes)) return false
    } else if (other.fileBytes != null) return false
    if (uri != other.uri) return false
    if (type != other.type) return false
    if (env != other.env) return false

    return true
  }

  override fun hashCode(): Int {
    var result = business
    result = 31 * result + (filePath?.hashCode() ?: 0)
    // contentHashCode matches the contentEquals check in equals, so equal byte arrays give equal
    // hashes.
    result = 31 * result + (fileBytes?.contentHashCode() ?: 0)
    result = 31 * result + (uri?.hashCode() ?: 0)
    result = 31 * result + type.hashCode()
    result = 31 * result + env.hashCode()
    return result
  }


}
