/*
 * Uploads the comment images held by a CommentImageManager one at a time and returns the pictures
 * to send, or null if any step fails. Each selected Item becomes a URI (its content URI, or a file
 * URI built from its path), and then a local path. Each path is uploaded with scene publish_pic,
 * and the returned id and CDN URL become a SendCommentPicture. CDN URLs are written into the
 * manager's uploadStates map as each upload succeeds, so that map can hold entries even when the
 * whole call returns null. Cancellation is passed on rather than turned into null.
 */
package feed.detail.manager

import android.net.Uri
import app.functions.UploadHelper
import chat.message.tasks.UploadProgressListener
import app.log.AppLogger
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.soltarex.album.api.data.Item
import com.soltarex.feed.model.SendCommentPicture

/**
 * 协程类 - 批量上传已选择的图片
 */
class UploadSelectedImagesCoroutine(
    private val manager: CommentImageManager,
    private val progressCallback: (Double) -> Unit
) {
    /**
     * Returns an empty list when nothing is selected, null on any failure, and otherwise one
     * SendCommentPicture per selected image, in selection order.
     */
    suspend fun run(): List<SendCommentPicture>? {
        val selectedImages = manager.selectedCommentImages
        if (selectedImages.isEmpty()) {
            return emptyList()
        }

        val uploadResults = mutableListOf<SendCommentPicture>()
        
        try {
            AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Start uploading ${selectedImages.size} picture")

            // 获取图片的实际路径
            val pathList =
                selectedImages
                    .mapIndexed { index, item: Item ->
                        AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Processing item[$index] - path: '${item.path}', contentUri: '${item.file.contentUri}'")
                        // 如果contentUri为空，尝试使用item.path2构建URI
                        val uriString =
                            if (item.file.contentUri.isEmpty()) {
                                "file://${item.path}"
                            } else {
                                item.file.contentUri
                            }
                        val uri = Uri.parse(uriString)
                        UploadHelper.getPathFromUri(manager.context, uri)
                    }.filterNotNull()
            // Returning null here keeps the case where every path failed apart from the
            // empty-selection case, which returned an empty list.
            if (pathList.isEmpty()) {
                AppLogger.error("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: No valid image paths found")
                return null
            }
            
            AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Final pathList size: ${pathList.size}")
            pathList.forEachIndexed { index, path ->
                AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Final path[$index]: '$path'")
            }

            // 对于批量上传，我们需要逐个上传以获取CDN URL
            AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Starting individual upload with CDN URL retrieval")

            // 逐个上传图片以获取CDN URL
            pathList.forEachIndexed { index, path ->
                AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Uploading item[$index]: '$path'")
                // Each upload is awaited before the next one starts, so images go up one after
                // another. A null result, a blank fileId or an exception on any item ends the
                // whole call with null.
                try {
                    // 使用现有的UploadHelper.uploadFileSuspend方法
                    // uploadFileSuspend is the Java form of a suspend function (it takes the
                    // continuation): it resumes with (fileId, cdnUrl), or null on failure.
                    val result = suspendCoroutineUninterceptedOrReturn<Pair<String?, String?>?> { continuation ->
                        UploadHelper.uploadFileSuspend(
                            path,
                            "publish_pic", // scene参数
                            UploadProgressListener(index, pathList, progressCallback),
                            continuation,
                        )
                    }

                    if (result != null) {
                        val (uploadedFileId, uploadedCdnUrl) = result
                        AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Item[$index] upload success - fileId: '$uploadedFileId', cdnUrl: '$uploadedCdnUrl'")

                        // fileId为null时跳过该项，最终数量校验会失败
                        if (uploadedFileId != null) {
                            if (uploadedFileId.isNotBlank()) {
                                // 从CDN URL中提取清洁的fileId
                                val cleanFileId =
                                    if (!uploadedCdnUrl.isNullOrBlank()) {
                                        val extractedId = CommentImageManager.extractCleanFileIdFromCdnUrl(manager, uploadedCdnUrl)
                                        AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Item[$index] Extracted clean fileId: '$extractedId' from CDN URL: '$uploadedCdnUrl'")
                                        extractedId
                                    } else {
                                        AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Item[$index] CDN URL empty, using original fileId: '$uploadedFileId'")
                                        uploadedFileId
                                    }

                                // 保存CDN URL映射
                                if (!uploadedCdnUrl.isNullOrBlank()) {
                                    // The mapping is stored at once, before later items upload, so
                                    // it stays in uploadStates even if a later item fails.
                                    manager.uploadStates[cleanFileId] = uploadedCdnUrl
                                    AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Item[$index] Saved mapping: '$cleanFileId' -> '$uploadedCdnUrl'")
                                }

                                // Width and height are read from selectedImages at the same index
                                // used in pathList.
                                uploadResults.add(
                                    SendCommentPicture(
                                        fileId = cleanFileId, // 使用清洁的fileId而不是完整CDN URL
                                        width = selectedImages[index].width,
                                        height = selectedImages[index].height,
                                    ),
                                )
                                
                                AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Item[$index] Final result - fileId: '$cleanFileId', size: ${selectedImages[index].width}x${selectedImages[index].height}")
                            } else {
                                AppLogger.error("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Item[$index] Upload failed - fileId is blank")
                                return null
                            }
                        }
                    } else {
                        AppLogger.error("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Item[$index] Upload failed - result is null")
                        return null
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it stops the loop instead of being logged as an
                    // upload failure by the catch below.
                    throw e
                } catch (e: Exception) {
                    AppLogger.error("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Item[$index] Upload failed with exception", e)
                    return null
                }
            }

            AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Final uploadResults size: ${uploadResults.size}, expected: ${selectedImages.size}")

            // This catches shortfalls that did not trigger an earlier return. With three images
            // selected and one path that could not be resolved, only two uploads run; 2 differs
            // from 3, so null is returned. A null fileId skips an item the same way.
            return if (uploadResults.size != selectedImages.size) {
                AppLogger.error("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Partial image upload failed - got ${uploadResults.size}, expected ${selectedImages.size}")
                null
            } else {
                // Progress is reported as complete only on full success; failures never send 1.0
                // from here.
                progressCallback(1.0)
                AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: All images uploaded completed successfully")
                uploadResults.forEachIndexed { index, result ->
                    AppLogger.debug("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Final result[$index]: fileId='${result.fileId}', width=${result.width}, height=${result.height}")
                }
                uploadResults
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every other Exception is caught here and ends as null; coroutine cancellation is
            // rethrown to the caller.
            AppLogger.error("FeedDetailCommentImageManager", "uploadAndGetSelectedImages: Batch upload of images failed", e)
            return null
        }
    }
}
