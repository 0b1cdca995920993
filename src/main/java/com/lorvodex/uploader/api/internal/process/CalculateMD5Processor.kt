/*
 * Runs as a pre-upload step that fills in a whole-file md5 and a prefix md5 (subMd5) on the
 * quick-upload config when that config is not already valid. The whole md5 is taken from the
 * params' fileMd5 or computed from the file. The prefix md5 either reuses the whole md5 for small
 * files or hashes roughly the first subMd5Size bytes. Errors are only logged, and the step always
 * returns true, so it never stops the chain.
 */
package com.lorvodex.uploader.api.internal.process

import app.upload.SdkHelper

import com.google.gson.reflect.TypeToken
import com.lorvodex.utils.core.HexUtils
import com.lorvodex.utils.core.FileMd5Util

import config3.ConfigHolder

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.Locale

/**
 * 计算文件md5，用于秒传检测
 */
internal class CalculateMD5Processor : LogUploaderProcessor() {

    /**
     * Returns null for a missing, unreadable or non-regular file or on any read error; otherwise
     * it returns the lowercase hex MD5 of the leading chunks.
     */
    private fun getFileMD5(file: File, size: Long): String? {
        if (!file.isFile || !file.exists() || !file.canRead()) {
            return null
        }
        var digest: MessageDigest? = null
        var inputStream: FileInputStream? = null
        var len = 0
        try {
            val buffer = ByteArray(1024)
            var readSize = 0
            digest = MessageDigest.getInstance("MD5")
            inputStream = FileInputStream(file)

            // 只计算文件前 size 字节左右的内容
            while ((inputStream.read(buffer, 0, 1024)
                    .also { len = it }) != -1
            ) {
                // The limit is checked before a chunk is hashed, and readSize grows by 1024 per
                // read; with size 102400, 100 chunks are hashed, while with size 1500 two chunks
                // (up to 2048 bytes) are hashed.
                if (readSize >= size) break
                readSize += 1024
                digest.update(buffer, 0, len)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            inputStream?.close()
        }
        return digest?.digest()?.let {
            HexUtils.bytesToHex(it).lowercase(Locale.getDefault())
        }
    }

    override fun name() = "CalculateMD5Processor"

    override fun proceedInner(chain: PreUploadProcessChain): Boolean {
        try {
            chain.params().run {
                // A null quickUploadConfig also counts as invalid, but every assignment below then
                // does nothing through the safe calls.
                val invalid = this.uploadConfig?.quickUploadConfig?.isValid() != true
                if (invalid && filePath != null) {
                    //文件md5
                    uploadConfig?.quickUploadConfig?.md5 = fileMd5

                    // The whole file is hashed only when the params supplied no fileMd5.
                    if (uploadConfig?.quickUploadConfig?.md5 == null) {
                        uploadConfig?.quickUploadConfig?.md5 =
                            filePath?.let { FileMd5Util.getFileMd5(it) }
                    }

                    if (uploadConfig?.quickUploadConfig?.subMd5 == null) {
                        // The threshold in bytes comes from remote config and defaults to 102400.
                        val subMd5Size = ConfigHolder.instance.getValue(
                            "andr_uploader_sub_md5_size",
                            object : TypeToken<Long>() {}.type,
                            102400L
                        )

                        // 文件较小时直接复用整体md5，否则只计算前 subMd5Size 字节的md5
                        if (File(filePath).length() < subMd5Size) {
                            // A file below the threshold fits entirely in the prefix, so its
                            // prefix md5 equals the whole md5.
                            uploadConfig?.quickUploadConfig?.subMd5 = uploadConfig?.quickUploadConfig?.md5
                        } else {
                            uploadConfig?.quickUploadConfig?.subMd5 = getFileMD5(File(filePath), subMd5Size)
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SdkHelper.logger.i("Uploader-IUploaderProcessor", "CalculateMD5Processor occur error")
        }
        // Always true, because md5 failures are non-fatal and the chain should continue.
        return true
    }
}
