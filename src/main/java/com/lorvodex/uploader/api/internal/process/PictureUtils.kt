/*
 * Decides whether a path points to an image. It first checks the MIME type of the extension, then
 * compares the first 12 bytes, as uppercase hex, against known image signatures. An IOException
 * while reading counts as not a picture.
 */
package com.lorvodex.uploader.api.internal.process

import android.webkit.MimeTypeMap

import java.io.File
import java.io.FileInputStream
import java.io.IOException

internal object PictureUtils {
    /**
     * 字节数组转换为十六进制字符串
     *
     * @param bytes
     *            字节数组
     *
     * @return 字节数组对应的十六进制字符串
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val builder = StringBuilder()
        for (b in bytes) {
            // Each byte becomes two hex digits, so 12 bytes give a 24-character string, which the
            // fixed substring(8, 16) and substring(16, 24) checks rely on.
            builder.append(String.format("%02X", b))
        }
        return builder.toString()
    }

    /**
     * 先通过MimeType判断，再通过图片类型文件头部的特征字节判断文件是否为图片
     *
     * @param filePath
     * 文件的路径
     *
     * @return 判断结果
     */
    fun isPicture(filePath: String): Boolean {
        val file = File(filePath)
        var isPicture = false

        // 第一次快速判断,通过MimeType判断文件是否为图片类型
        val name = MimeTypeMap.getFileExtensionFromUrl(file.path)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name)
        // An image extension returns true without opening the file, so the content is not
        // inspected in that case.
        if (mime != null && mime.startsWith("image/")) {
            return true
        }

        val content = ByteArray(12)
        var inputStream: FileInputStream? = null

        // 第二次更加判断，通过图片文件头判断更准确
        try {
            inputStream = FileInputStream(file)
            // A file shorter than 12 bytes leaves the rest of content as zeros, so the hex string
            // still has 24 characters and the substring offsets stay in range; an empty file
            // returns -1 and is skipped.
            if (inputStream.read(content) != -1) {
                val fileTypeHex = bytesToHex(content).uppercase()
                // WEBP needs one marker at bytes 0–3 and a second at bytes 8–11 (hex characters
                // 16–24), while HEIF and HEIC share a marker at bytes 4–7 and differ in bytes
                // 8–11. In Kotlin && binds tighter than ||, so each pair is tested together.
                if (fileTypeHex.startsWith("FFD8FF") || // JPEG
                    fileTypeHex.startsWith("89504E47") || //PNG
                    fileTypeHex.startsWith("47494638") || //GIF
                    fileTypeHex.startsWith("424D") || //BMP
                    fileTypeHex.startsWith("52494646") && fileTypeHex.substring(16, 24) == "57454250" || //WEBP
                    fileTypeHex.startsWith("49492A00") || //TIFF
                    fileTypeHex.startsWith("4D4D002A") || //TIFF
                    fileTypeHex.substring(8, 16) == "66747970" && fileTypeHex.substring(16, 24) == "68656966" || //HEIF
                    fileTypeHex.substring(8, 16) == "66747970" && fileTypeHex.substring(16, 24) == "68656963" || //HEIC
                    fileTypeHex.startsWith("0000000C6A502020") || // JPEG_2000
                    fileTypeHex.startsWith("00000100") // ICO
                    ) {
                    isPicture = true
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }

        return isPicture
    }
}
