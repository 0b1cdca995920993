/*
 * Reads and writes AIGC metadata in image files, using the EXIF user comment and a native XMP
 * property, chosen by experiment flags and the isDebug switch. The path-based write always writes
 * EXIF first and then, when XMP is enabled, writes XMP through a native call on a daemon thread
 * pool with a bounded wait. Reads use either XMP under the same timeout or EXIF alone, never both.
 * The init block loads the native libraries behind the external functions when the object is first
 * accessed. Both formats carry the key-wrapped JSON.
 */
package com.lorvodex.library.videoedit.utils

import androidx.exifinterface.media.ExifInterface
import com.google.gson.reflect.TypeToken
import experiment.ExpConfigs
import loader.NativeLibraryLoader
import logging.LogPrinter
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * 图片AIGC元数据处理工具类，用于读写图片元数据中的AIGC内容标签
 */
object XavImageAIGCMetadataUtils {
    
    /**
     * 将AIGC元数据写入图片文件的元数据中
     * 
     * @param imagePath 图片文件路径
     * @param metaData AIGC元数据对象
     * @return 写入结果，-1表示失败
     */
    fun writeAIGCMetadataToExif(imagePath: String, metaData: XavAIGCMetadata): Int {
        try {
            // Flags are read as strings, and only "true" or "1" count as enabled; isDebug forces
            // both the XMP branch and the timed reporting branch.
            val enableXmp = ExpConfigs.config.getValueJustOnce(
                "",
                object : TypeToken<String>() {}.type,
                "0"
            )

            val timeoutMs = getAigcTimeoutMs()

            val enableReportInfo = ExpConfigs.config.getValueJustOnce(
                "lattice_andr_report_image_aigc_info",
                object : TypeToken<String>() {}.type,
                "0"
            )

            LogPrinter.info(TAG, "writeAIGCMetadataToExif enableXmp: $enableXmp, imagePath: $imagePath, metaData: $metaData, isDebug: $isDebug, timeoutMs: $timeoutMs")
            // 实验开关未开启，只写入EXIF
            if (enableXmp != "true" && enableXmp != "1" && !isDebug) {
                // 仅写入EXIF
                val exifInterface = ExifInterface(imagePath)
                // In this branch the result is the EXIF status, 0 or -1.
                return writeAIGCMetadataToExif(exifInterface, metaData)
            }
            // 先写入EXIF，再写入XMP（XMP写入超时后仍在后台进行，不能再写同一文件）
            if (enableReportInfo != "true" && enableReportInfo != "1" && !isDebug) {
                val exifInterface = ExifInterface(imagePath)
                // The EXIF status is discarded here, and the caller receives only the XMP result.
                writeAIGCMetadataToExif(exifInterface, metaData)
                val xmpResult = writeAIGCMetadataToXmp(imagePath, metaData, timeoutMs)
                return xmpResult
            }
            // 先写入EXIF并统计耗时，再写入XMP
            val start = System.currentTimeMillis()
            val exifInterface = ExifInterface(imagePath)
            writeAIGCMetadataToExif(exifInterface, metaData)
            // The measured time covers constructing ExifInterface plus saving. It is passed to the
            // native write, while the branch above passes the default -1.
            val exifCostTime = System.currentTimeMillis() - start
            LogPrinter.info(TAG, "⏱️ EXIF cost time: $exifCostTime ms (before passing to native)")

            val xmpResult = writeAIGCMetadataToXmp(imagePath, metaData, timeoutMs, exifCostTime)
            LogPrinter.info(TAG, "writeAIGCMetadataToExif writeAIGCMetadataToXmp result: $xmpResult")
            return xmpResult
        } catch (e: Exception) {
            LogPrinter.error(TAG, "Failed to write AIGC metadata to EXIF, imagePath: $imagePath", e)
            // Exceptions outside the inner helpers, such as the ExifInterface constructor failing
            // on a bad path, end as -1.
            return -1
        }
    }

    /**
     * 从图片文件中读取AIGC元数据
     */
    fun readAIGCMetadataInExif(imagePath: String): XavAIGCMetadata? {
        return try {
            val enableXmp = ExpConfigs.config.getValueJustOnce(
                "",
                object : TypeToken<String>() {}.type,
                "0"
            )
            val timeoutMs = getAigcTimeoutMs()

            LogPrinter.debug(TAG, "readAIGCMetadataInExif enableXmp: $enableXmp, imagePath: $imagePath, isDebug: $isDebug, timeoutMs: $timeoutMs")
            if (enableXmp == "true" || enableXmp == "1" || isDebug) {
                // 使用XMP解析方式
                try {
                    // Waits at most timeoutMs for the native read; on timeout null is returned,
                    // and the submitted task is not cancelled.
                    executorService.submit<XavAIGCMetadata?> { readAIGCMetadataFromXmp(imagePath) }
                        .get(timeoutMs, TimeUnit.MILLISECONDS)
                } catch (e: TimeoutException) {
                    LogPrinter.error(TAG, "Read AIGC metadata timeout after ${timeoutMs}ms, imagePath: $imagePath", e)
                    null
                } catch (e: Exception) {
                    LogPrinter.error(TAG, "Failed to read AIGC metadata via XMP", e)
                    null
                }
            } else {
                // 使用 Exif 解析方式
                val exifInterface = ExifInterface(imagePath)
                // Calls the ExifInterface overload, which needs no thread pool or native code.
                readAIGCMetadataInExif(exifInterface)
            }
        } catch (e: Exception) {
            LogPrinter.error(TAG, "Failed to read AIGC metadata from EXIF, imagePath: $imagePath", e)
            null
        }
    }

    /**
     * 从EXIF中读取XavAIGCMetadata
     */
    fun readAIGCMetadataInExif(exifInterface: ExifInterface): XavAIGCMetadata? {
        // 获取用户注释
        val userComment = exifInterface.getAttribute(ExifInterface.TAG_USER_COMMENT)
        // A missing or empty user comment means no metadata; any other comment must parse as
        // key-wrapped JSON, or null comes back.
        if (userComment.isNullOrEmpty()) return null
        return XavAIGCMetadata.fromJsonWithAIGCKey(userComment)
    }

    /**
     * 将XavAIGCMetadata写入EXIF
     */
    fun writeAIGCMetadataToExif(exifInterface: ExifInterface, metaData: XavAIGCMetadata): Int {
        return try {
            // 将自定义元数据写入EXIF的用户注释字段
            exifInterface.setAttribute(
                ExifInterface.TAG_USER_COMMENT,
                "" + metaData.toJsonWithAIGCKey()
            )
            
            // 保存EXIF信息到文件
            exifInterface.saveAttributes()
            // Uses the same 0/-1 convention as the path-based write, which returns this value in
            // the EXIF-only branch.
            0 // 成功
        } catch (e: Exception) {
            LogPrinter.error(TAG, "Failed to write AIGC metadata to EXIF", e)
            -1 // 失败
        }
    }

    /**
     * 从XMP中读取XavAIGCMetadata
     */
    private fun readAIGCMetadataFromXmp(imagePath: String): XavAIGCMetadata? {
        // A null from the native read means no metadata; a string is parsed as key-wrapped JSON.
        val xmpProperty = nativeReadXmpProperty(imagePath, AIGC_NS_URI, "")
        if (xmpProperty != null) {
            LogPrinter.debug(TAG, "readAIGCMetadataInExif xmpProperty: $xmpProperty")
            return XavAIGCMetadata.fromJsonWithAIGCKey(xmpProperty)
        }
        return null
    }

    /**
     * 读取实验配置的超时时间，配置无效时使用默认值
     */
    private fun getAigcTimeoutMs(): Long {
        val exp = ExpConfigs.config.getValueJustOnce(
            WRITE_AIGC_TIMEOUT_EXP_KEY,
            object : TypeToken<String>() {}.type,
            DEFAULT_AIGC_TIMEOUT_MS.toString()
        )
        // Surrounding quotes are stripped before parsing. For example, "\"3000\"" gives 3000,
        // while "0", "-5" or "abc" fall back to 2000.
        val normalized = exp.trim('"')
        val parsed = normalized.toLongOrNull()?.takeIf { it > 0 }
        return parsed ?: DEFAULT_AIGC_TIMEOUT_MS
    }

    private const val TAG = "XavImageAIGCMetadataUtils"
    /**
     * Shared by reads and writes and changed only through setIsDebug; when true it turns on the
     * XMP paths whatever the experiment flags say.
     */
    private var isDebug = false

    // XMP命名空间URI
    val AIGC_NS_URI = ""
    private const val ASCII_PREFIX = ""
    private const val DEFAULT_AIGC_TIMEOUT_MS = 2_000L
    private const val WRITE_AIGC_TIMEOUT_EXP_KEY = "lattice_andr_write_image_aigc_limit"

    /**
     * The cached pool creates threads on demand; daemon threads keep a native call that runs past
     * its timeout from holding the process open.
     */
    private val executorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "").apply {
            isDaemon = true
        }
    }

    /**
     * Runs once, on first access of the object, so the libraries are loaded before any external
     * function can be called.
     */
    init {
        // 载入必要的动态链接库
        NativeLibraryLoader.load("c++_shared")
        NativeLibraryLoader.load("InsightWrapper")
        NativeLibraryLoader.load("zeusEngine")
        NativeLibraryLoader.load("ares")
    }

    fun setIsDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    @JvmStatic
    private external fun nativeReadXmpProperty(
        imagePath: String,
        namespaceUri: String,
        propertyName: String
    ): String?

    @JvmStatic
    private external fun nativeWriteXmpProperty(
        imagePath: String,
        namespaceUri: String,
        propertyName: String,
        propertyValue: String,
        exifCostTime: Long
    ): Int

    /**
     * exifCostTime defaults to -1 when the caller has no measurement to pass on.
     */
    private fun writeAIGCMetadataToXmp(
        imagePath: String,
        metaData: XavAIGCMetadata,
        timeoutMs: Long,
        exifCostTime: Long = -1L
    ): Int {
        return try {
            val futureTask = executorService.submit<Int> {
                nativeWriteXmpProperty(
                    imagePath,
                    AIGC_NS_URI,
                    "",
                    metaData.toJsonWithAIGCKey(),
                    exifCostTime
                )
            }
            try {
                // Returns the native result when it arrives in time. A timeout gives -1, but the
                // future is not cancelled, so the native write may still finish later.
                futureTask.get(timeoutMs, TimeUnit.MILLISECONDS)
            } catch (e: TimeoutException) {
                LogPrinter.error(TAG, "Write AIGC metadata timeout after ${timeoutMs}ms, imagePath: $imagePath", e)
                -1
            }
        } catch (e: Exception) {
            // An ExecutionException from the native task, or a rejected submission, ends here as
            // -1.
            LogPrinter.error(TAG, "Failed to write AIGC metadata to XMP, imagePath: $imagePath", e)
            -1
        }
    }
}
