/*
 * Holds an upload source as a uri, a path or bytes, plus a task id. It answers exists(),
 * lastModified() and length() by delegating to an IFile chosen from the path and the OS version.
 * The IFile is created on first use and cached, so later changes to path or uri do not reach those
 * calls.
 */
package com.lorvodex.uploader.api

import android.net.Uri
import android.os.Build
import com.lorvodex.utils.XYUtilsCenter
import java.util.Objects

class UploadableFile {
    /**
     * 原始上传文件
     */
    var uri = Uri.EMPTY

    /**
     * 上传文件路径
     */
    var path: String? = null

    /**
     * 直接上传的数据流文件
     */
    var bytes: ByteArray? = null

    /**
     * 上传文件的 taskId
     */
    var taskId: String? = null

    /**
     * Marked transient so the cached IFile is left out when this object is serialized.
     */
    @Transient
    private var fileApi: IFile? = null

    private val fileImpl: IFile
        get() {
            if (this.fileApi == null) {
                // 没有路径时不缓存, 每次返回新的FakeFile
                val path = this.path ?: return FakeFile()
                // An R preview reports Q with a nonzero preview SDK, so it takes the high-version
                // branch. That branch wraps the path-based file together with the application and
                // the uri.
                val file: IFile = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                        !this.isPreviewR) {
                    LowVersionOSExternalFile(path)
                } else {
                    HighVersionOSExternalFile(XYUtilsCenter.getApplication(), LowVersionOSExternalFile(path), this.uri)
                }
                this.fileApi = file
                Objects.toString(file)
            }
            return this.fileApi!!
        }

    private val isPreviewR: Boolean
        get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Build.VERSION.PREVIEW_SDK_INT > 0

    fun exists(): Boolean {
        return fileImpl.exists()
    }

    fun lastModified(): Long {
        return fileImpl.lastModified()
    }

    fun length(): Long {
        return fileImpl.length()
    }
}
