/*
 * Gives each file a video id that stays the same across calls. The first call hashes the user id,
 * the file name and the current nanoTime with SHA-1, stores the hex string, and later calls reuse
 * it until clear() removes it.
 */
package com.lorvodex.uploader.api

import com.lorvodex.uploader.api.internal.KVImpl
import app.account.AccountUtils
import util.digest.DigestUtil
import java.io.File

object FileIdGenerator {

    /**
     * The key depends only on the user id and the file name, so files with the same name share one
     * stored id.
     */
    private fun getKey(file: File): String {
        return StringBuffer().append("fileid;")
            .append(AccountUtils.getUserId())
            .append(";")
            .append(file.name)
            .toString()
    }

    fun clear(file: File) {
        KVImpl.removeString(getKey(file))
    }


    fun getVideoFileId(file: File): String {
        var fileId: String? = KVImpl.getString(getKey(file), "")
        if (fileId.isNullOrEmpty()) {
            fileId = DigestUtil.toHex(
                DigestUtil.sha1("${AccountUtils.getUserId()}${file.name}${System.nanoTime()}")
            )
            KVImpl.putString(getKey(file), fileId)
        }
        return fileId
    }
}
