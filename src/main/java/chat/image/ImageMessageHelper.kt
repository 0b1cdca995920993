/*
 * Turns a local image path into message data (an id, the path and pixel dimensions), one at a time
 * or for a list, and uploads an image to get back a file id. Each public function switches to the
 * IO dispatcher and reports the failures it catches as a logged Result.failure.
 * createImageMessages calls createImageMessage once per path, and uploadAndSendImage hands the
 * bean's local path to ImageUploadManager.
 */
package chat.image

import app.callbacks.UploadProgressCallback
import app.log.AppLogger
import com.soltarex.chat.datacenter.model.MsgImageBean
import com.soltarex.chat.datacenter.model.UploadResult
import image.ImageCompressHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

object ImageMessageHelper {
    
    /**
     * Built only on success, so width and height are always positive.
     */
    data class ImageMessageData(
        val msgUUID: String,
        val localPath: String,
        val width: Int,
        val height: Int
    )
    
    suspend fun createImageMessage(
        localPath: String,
        msgUUID: String
    ): Result<ImageMessageData> = withContext(Dispatchers.IO) {
        try {
            val file = File(localPath)
            // Rejects missing paths and directories before the image size is read.
            if (!file.exists() || !file.isFile) {
                AppLogger.error("ImageMessageHelper", "图片文件不存在: $localPath")
                return@withContext Result.failure(Exception("图片文件不存在"))
            }
            
            // (width, height) of the image file
            val size = ImageCompressHelper.getImageSize(localPath)
            // A zero or negative dimension on either axis means the size could not be read; for
            // example, (0, 0) fails here.
            if (size.first <= 0 || size.second <= 0) {
                AppLogger.error("ImageMessageHelper", "无法获取图片尺寸: $localPath")
                return@withContext Result.failure(Exception("无法获取图片尺寸"))
            }
            
            // An empty id gets a fresh random UUID, and any other id is kept as given.
            val finalMsgUUID = if (msgUUID.isEmpty()) {
                UUID.randomUUID().toString()
            } else {
                msgUUID
            }
            
            AppLogger.info(
                "ImageMessageHelper",
                "创建图片消息: msgUUID=$finalMsgUUID, size=${size.first}x${size.second}, path=$localPath"
            )
            
            Result.success(
                ImageMessageData(
                    msgUUID = finalMsgUUID,
                    localPath = localPath,
                    width = size.first,
                    height = size.second
                )
            )
        } catch (e: Exception) {
            AppLogger.error("ImageMessageHelper", "创建图片消息失败", e)
            Result.failure(e)
        }
    }
    
    /**
     * Keeps only the successes, in input order; failed paths are logged and dropped, so the list
     * can be shorter than localPaths or empty. The same msgUUID goes to every path, so a non-empty
     * id is shared by all items, while an empty one gives each item its own random UUID.
     */
    suspend fun createImageMessages(
        localPaths: List<String>,
        msgUUID: String
    ): List<ImageMessageData> = withContext(Dispatchers.IO) {
        val result = mutableListOf<ImageMessageData>()
        
        for (path in localPaths) {
            val messageResult = createImageMessage(path, msgUUID)
            messageResult.fold(
                onSuccess = { result.add(it) },
                onFailure = { error ->
                    AppLogger.error("ImageMessageHelper", "创建图片消息失败: path=$path, error=${error.message}")
                }
            )
        }
        
        AppLogger.info("ImageMessageHelper", "批量创建图片消息完成: 总数=${localPaths.size}, 成功=${result.size}")
        
        result
    }
    
    suspend fun uploadAndSendImage(
        imageBean: MsgImageBean,
        msgUUID: String,
        progressCallback: UploadProgressCallback
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            // Only the bean's localPath is used, and progressCallback is passed straight through.
            val uploadResult = ImageUploadManager.uploadImage(
                imageBean.localPath,
                msgUUID,
                progressCallback
            )
            
            uploadResult.fold(
                onSuccess = { result: UploadResult? ->
                    if (result == null) {
                        AppLogger.error("ImageMessageHelper", "上传结果为空: msgUUID=$msgUUID")
                        Result.failure(Exception("上传结果为空"))
                    } else {
                        AppLogger.info(
                            "ImageMessageHelper",
                            "图片上传成功: msgUUID=$msgUUID, fileId=${result.fileId}"
                        )
                        
                        Result.success(result.fileId)
                    }
                },
                onFailure = { error ->
                    AppLogger.error("ImageMessageHelper", "图片上传失败: msgUUID=$msgUUID")
                    Result.failure(error)
                }
            )
        } catch (e: Exception) {
            AppLogger.error("ImageMessageHelper", "上传并发送图片异常: msgUUID=$msgUUID", e)
            Result.failure(e)
        }
    }
}
