/*
 * Lets the pre-upload chain continue only when the params offer something readable. In-memory
 * bytes are accepted first, then a usable file path, then a URI, or one built from the path, whose
 * descriptor opens. Paths and URIs containing "./" or "../" are rejected outright.
 * RobusterConfiguration.useNewFileCheck switches the file check between an
 * existence-and-nonzero-length test and a one-byte read, and it also makes URIs require a positive
 * size.
 */
package com.lorvodex.uploader.api.internal.process

import android.net.Uri

import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.uploader.api.RobusterConfiguration
import com.lorvodex.uploader.api.RobusterParams

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * 1\校验文件地址、uri地址的合法性
 * 2\校验是否有文件\字节流可供上传
 */
internal class ParamCheckProcessor : LogUploaderProcessor() {

    private fun checkStringInValid(str: String):Boolean {
        // Any "./" substring fails the check, which covers every "../" as well as names such as
        // "a./b".
        return str.contains("../") || str.contains("./")
    }

    /**
     * check if user param is valid
     * @return true if param is valid
     */
    private fun checkUploadParamsValid(uploaderParams: RobusterParams): Boolean {
        if (uploaderParams.fileBytes != null) {
            return true
        }
        if (uploaderParams.filePath != null && isFileValid(uploaderParams.filePath)) {
            return true
        }
        var uri = uploaderParams.uri
        // When the path fails the file check, it is tried again as a file URI through the content
        // resolver.
        if (uri == null && uploaderParams.filePath != null) {
            uri = Uri.fromFile(File(uploaderParams.filePath))
        }
        if (uri != null && isUrlValid(uri)) {
            return true
        }
        return false
    }

    private fun isFileValid(path: String): Boolean {
        if(checkStringInValid(path)){
            return false
        }

        if(RobusterConfiguration.useNewFileCheck){
            val file = File(path)
            return file.exists() && file.length() > 0
        }else{
            var fis: FileInputStream? = null
            return try {
                fis = FileInputStream(File(path))
                // In the old check, the file is accepted if opening it and reading one byte throw
                // nothing, so an empty file still passes.
                fis.read(ByteArray(1))
                true
            } catch (e: Throwable) {
                false
            } finally {
                try {
                    fis?.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }

    private fun isUrlValid(uri: Uri): Boolean {
        return try {
            if(checkStringInValid(uri.toString())){
                return false
            }
            val fd = XYUtilsCenter.getApplication().contentResolver.openFileDescriptor(uri, "r")
                ?: return false
            val len = fd.statSize
            fd.close()
            // With the new check, a descriptor that reports size 0 fails; with the old check,
            // opening the descriptor is enough.
            !RobusterConfiguration.useNewFileCheck || len>0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun name() = "ParamCheckProcessor"

    override fun proceedInner(chain: PreUploadProcessChain): Boolean {
        return checkUploadParamsValid(chain.params())
    }
}
