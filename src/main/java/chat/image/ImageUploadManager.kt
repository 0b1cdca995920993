/*
 * Tracks image upload status per message UUID in one shared StateFlow map, and runs the upload for
 * each image. uploadImage checks the file, rejects images with a side over 8000, compresses the
 * image when needed, and uploads it on the IO dispatcher. Each outcome is recorded through
 * updateUploadState: status 0 just before the upload, 1 on success and 2 on every failure path. A
 * temporary compressed copy is removed through deleteCompressedFile on each exit that follows
 * compression.
 */
package chat.image

import app.functions.UploadHelper
import app.log.AppLogger
import com.soltarex.chat.R
import com.soltarex.chat.datacenter.model.ImageUploadState
import com.soltarex.chat.datacenter.model.UploadResult
import util.CollectionUtils
import com.lorvodex.utils.core.ResourceUtils
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import image.ImageCompressHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.io.File
import widgets.toast.ToastDispatcher
import app.callbacks2.MultiArgAction

/**
 * 图片上传管理器
 * 负责管理所有消息的图片上传状态
 */
object ImageUploadManager {
    
    /**
     * 所有图片上传状态
     * Key: msg_uuid, Value: ImageUploadState
     */
    val uploadStates = MutableStateFlow<Map<String, ImageUploadState>>(emptyMap())

    /**
     * The state flow is passed to CollectionUtils.register once, when the object is first
     * accessed.
     */
    init {
        CollectionUtils.register(uploadStates)
    }
    
    /**
     * 更新上传状态
     */
    fun updateUploadState(
        msgUUID: String,
        state: Int,
        progress: Float,
        errorMessage: String? = null,
        fileId: String? = null,
        fileKey: String? = null,
        localPath: String = ""
    ) {
        // Copying and setting the copy through update gives the StateFlow a new map instance, so
        // collectors see the change. Any earlier entry for the same msgUUID is replaced.
        uploadStates.update { current ->
            val currentMap = current.toMutableMap()
            // Optional fields that are not passed are stored as null. So a later call, such as the
            // status-0 update, clears an error or fileId from an earlier entry. fileKey is stored
            // as cdnUrl.
            currentMap[msgUUID] = ImageUploadState(
                msgUUID = msgUUID,
                uploadStatus = state,
                progress = progress,
                errorMsg = errorMessage,
                fileId = fileId,
                cdnUrl = fileKey,
                localPath = localPath
            )
            currentMap
        }
    }
    
    /**
     * 上传图片
     * @param path 本地图片路径
     * @param uuid 消息UUID
     * @return 成功时为 UploadResult，失败时为对应异常
     */
    suspend fun uploadImage(
        path: String,
        uuid: String,
        onProgress: (Float) -> Unit
    ): Result<UploadResult> = withContext(Dispatchers.IO) {
        // Declared outside the try so the catch block can still clean up. It stays null unless
        // compression produced a copy, and then every deleteCompressedFile call does nothing.
        var compressedPath: String? = null
        try {
            AppLogger.info("ImageUploadManager", "开始上传图片: msgUUID=$uuid, path=$path")
            
            // 1. 文件校验
            val file = File(path)
            // A missing path or a directory fails before compression or upload, and is recorded as
            // status 2 with progress 0.
            if (!file.exists() || !file.isFile) {
                AppLogger.error("ImageUploadManager", "图片文件不存在: $path")
                updateUploadState(uuid, 2, 0f, errorMessage = "文件不存在", localPath = path)
                return@withContext Result.failure(Exception("图片文件不存在"))
            }
            
            // 2. 检查图片尺寸是否超过限制
            val (width, height) = ImageCompressHelper.getImageSize(path)
            // Either side alone can reject the image. For example, 8001x100 fails but 8000x8000
            // passes. Only this failure path also shows a toast to the user.
            if (width > 8000 || height > 8000) {
                // 尺寸超限，不发送，返回对应错误文案
                val errorMsg = ResourceUtils.getString(R.string.im_image_size_exceed)
                AppLogger.error("ImageUploadManager", "图片尺寸超限: ${width}x${height}, max=8000")
                ToastDispatcher.showMessage(errorMsg)
                updateUploadState(uuid, 2, 0f, errorMessage = errorMsg, localPath = path)
                return@withContext Result.failure(Exception("图片尺寸超过限制"))
            }
            
            AppLogger.info("ImageUploadManager", "图片尺寸验证通过: ${width}x${height}")
            
            // 3. 图片预处理：按需压缩
            val compressResult = ImageCompressHelper.compressImageIfNeeded(path)
            // A failed compression is only logged. compressedImage is then null, and the upload
            // goes on with the original file.
            if (compressResult.isFailure) {
                AppLogger.error("ImageUploadManager", "图片压缩失败: msgUUID=$uuid")
            }
            val compressedImage = compressResult.getOrNull()
            
            // 确定最终要上传的路径
            if (compressedImage != null && compressedImage.isCompressed) {
                compressedPath = compressedImage.compressedPath
                AppLogger.info("ImageUploadManager", "使用压缩后的图片: 原尺寸=${width}x${height}, 压缩后尺寸=${compressedImage.width}x${compressedImage.height}")
            } else {
                AppLogger.info("ImageUploadManager", "图片无需压缩，使用原图")
            }
            
            // 4. 更新状态为准备上传
            updateUploadState(uuid, 0, 0f, localPath = path)
            
            // 5. 使用最终路径上传（可能是压缩后的，也可能是原图）
            val finalPath = compressedPath ?: path
            // onProgress reaches the upload only through this action, built together with uuid and
            // the original path.
            val progressCallback = MultiArgAction(2, onProgress, uuid, path)
            // uploadFileSuspend is the Java form of a suspend function: it resumes with
            // (fileId, cdnUrl), or null on failure.
            val uploadResult = suspendCoroutineUninterceptedOrReturn<Pair<String?, String?>?> {
                UploadHelper.uploadFileSuspend(finalPath, "im_pic", progressCallback, it)
            }
            
            // 安全获取文件信息
            val fileId = uploadResult?.first
            val fileKey = uploadResult?.second
            
            // Success needs both fileId and fileKey. A pair with either value null is treated the
            // same as a null result.
            if (uploadResult != null && fileId != null && fileKey != null) {
                AppLogger.info("ImageUploadManager", "图片上传成功: msgUUID=$uuid, fileId=$fileId")
                
                // 6. 更新状态为上传完成
                updateUploadState(uuid, 1, 100f, fileId = fileId, fileKey = fileKey, localPath = path)
                
                // 清理压缩文件（上传成功后删除）
                deleteCompressedFile(compressedPath)
                
                return@withContext Result.success(UploadResult(fileId, fileKey))
            } else {
                val errorMsg = "上传失败"
                AppLogger.error("ImageUploadManager", "图片上传失败: msgUUID=$uuid, result为空")
                updateUploadState(uuid, 2, 0f, errorMessage = errorMsg, localPath = path)
                
                // 清理压缩文件（上传失败后删除）
                deleteCompressedFile(compressedPath)
                
                // The compressed copy has already been deleted, so it is removed on both the
                // success and the failure branch.
                return@withContext Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            // 上传过程中的异常，记录日志并返回失败
            AppLogger.error("ImageUploadManager", "图片上传异常: msgUUID=$uuid", e)
            // e.message can be null, so the stored errorMsg may be null on this path.
            updateUploadState(uuid, 2, 0f, errorMessage = e.message, localPath = path)
            
            // 清理压缩文件（上传失败后删除）
            deleteCompressedFile(compressedPath)
            
            return@withContext Result.failure(e)
        }
    }
    
    /**
     * 删除压缩后的临时文件
     */
    private fun deleteCompressedFile(path: String?) {
        // Any exception during cleanup is logged and swallowed, so a failed deletion never changes
        // the upload result.
        try {
            // Only a file whose name begins with "compressed_" is deleted, so the caller's original
            // file is never removed here.
            if (path != null && File(path).name.startsWith("compressed_")) {
                val file = File(path)
                if (file.exists()) {
                    // The boolean returned by delete is not checked, and the debug log follows
                    // regardless.
                    file.delete()
                    AppLogger.debug("ImageCompressHelper", "已删除压缩临时文件: $path")
                }
            }
        } catch (e: Exception) {
            AppLogger.error("ImageCompressHelper", "删除压缩临时文件失败", e)
        }
    }
}
