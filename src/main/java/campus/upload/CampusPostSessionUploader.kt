/*
 * Turns a post draft into a server post. An optional voice clip is uploaded first. Then each image
 * without a file id is resolved from its uri to a path, compressed when the helper chooses, batch
 * uploaded, and matched by position to its returned id. startUploading wraps the request in an
 * UploadTask and calls uploadSession, which ends by calling submitSessionToServer to pick the edit
 * or send endpoint. One caller callback receives all progress, so 100 can arrive more than once.
 * Any image left without a file id stops the post before it reaches the server.
 */
package campus.upload

import android.app.Application
import android.content.Context
import android.net.Uri
import app.functions.UploadHelper
import app.log.AppLogger
import app.post.PostRepository
import com.soltarex.api_network.BaseResponse
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.post.EditPostRequest
import com.soltarex.entitys.post.IPostRequest
import com.soltarex.entitys.post.SendPostRequest
import image.ImageCompressHelper
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.PostOutResponse

/**
 * Uploads a post session: compresses and uploads the images that have no file id yet,
 * then sends or edits the post on the server.
 */
class CampusPostSessionUploader(
    application: Application
) {
    /**
     * The Application serves as the Context that UploadHelper.getPathFromUri needs to resolve
     * image uris to file paths.
     */
    private val context: Context = application
    /**
     * Supplies postApi, whose editPost and sendPost endpoints submitSessionToServer calls.
     */
    private val postRepository = PostRepository()

    suspend fun startUploading(
        sessionId: String,
        request: IPostRequest,
        onProgress: (Double) -> Unit
    ): PostUploadResult {
        // 0 is reported up front and 100 is added only for a Success. A Failure keeps the last
        // value uploadSession sent, which may itself be 100 from its finally block.
        onProgress(0.0)
        val uploadTask = UploadTask(sessionId, request)
        val result = uploadSession(uploadTask, onProgress)
        if (result is PostUploadResult.Success) {
            onProgress(100.0)
        }
        return result
    }

    /**
     * Sends the request to the server as an edit or a new post.
     */
    suspend fun submitSessionToServer(request: IPostRequest): PostUploadResult {
        // Edit is checked before send. Any other IPostRequest type throws IllegalArgumentException
        // instead of returning a Failure.
        val response: BaseResponse<PostOutResponse> = when (request) {
            is EditPostRequest -> postRepository.postApi.editPost(request)
            is SendPostRequest -> postRepository.postApi.sendPost(request)
            else -> throw IllegalArgumentException("not a post request: ${request.javaClass.name}")
        }
        // The server's success flag decides the result: its data is wrapped on success, otherwise
        // its msg becomes the failure message.
        return if (response.success) {
            AppLogger.info("CampusPostSessionUploader", "Session uploaded successfully")
            PostUploadResult.Success(response.data)
        } else {
            AppLogger.error("CampusPostSessionUploader", "Session upload failed: ${response.msg}")
            PostUploadResult.Failure(response.msg)
        }
    }

    suspend fun uploadSession(
        task: UploadTask,
        onProgress: (Double) -> Unit
    ): PostUploadResult {
        // A voice post's clip is uploaded first, the same way as the images; its file id goes
        // into the post's audio.
        val voice = task.request as? SendPostRequest
        // The branch runs only while the audio has no file id. After the copy below sets one, the
        // recursive call skips it and goes on to the images. Clip progress is halved, so a
        // reported 80 arrives as 40.
        if (voice?.audioPath != null && voice.audio != null && voice.audio.fileId == null) {
            val ids = suspendCancellableCoroutine<ArrayList<String>> { c ->
                UploadHelper.publishPics(arrayListOf(voice.audioPath), { c.resume(it) }, { onProgress(it * 0.5) })
            }
            // An empty id list or more than one id ends the session as a Failure without touching
            // the images.
            val fileId = ids.singleOrNull() ?: return PostUploadResult.Failure("audio upload failed")
            return uploadSession(task.copy(request = voice.copy(audio = voice.audio?.copy(fileId = fileId))), onProgress)
        }
        val originalImages = task.request.getOriginalImages()
        // With no image list, progress is set to 100 and the request goes straight to the server.
        if (originalImages == null) {
            AppLogger.debug("CampusPostSessionUploader", "No images to upload, skip upload process")
            onProgress(100.0)
            return submitSessionToServer(task.request)
        }

        // An empty fileId marks an image that is still local, and these two lists split the images
        // on it.
        val alreadyUploaded = originalImages.filter { it.fileId.isNotEmpty() }
        val needUpload = originalImages.filter { it.fileId.isEmpty() }

        AppLogger.debug("CampusPostSessionUploader", "Already uploaded images: ${alreadyUploaded.size}")
        AppLogger.debug("CampusPostSessionUploader", "Images need upload: ${needUpload.size}")

        val uploadedImages = if (needUpload.isNotEmpty()) {
            coroutineScope {
                val pendingImages = needUpload.filter { it.fileId.isEmpty() }
                // Images with an empty url are only logged and never reach the upload. They keep
                // an empty fileId and make the session fail below.
                val validImages = pendingImages.filter { it.url.isNotEmpty() }
                val invalidImages = pendingImages.filter { it.url.isEmpty() }

                if (invalidImages.isNotEmpty()) {
                    AppLogger.error("CampusPostSessionUploader", "Invalid localUri images: ${invalidImages.size}")
                }

                // Paths handed to the batch upload; images without a resolvable path are kept but not uploaded
                val pathList = arrayListOf<String>()
                // Every valid image yields one entry here. It adds a path to pathList only when a
                // path resolves and compression either returns a result or fails. On failure the
                // original file is uploaded instead.
                val updatedNeedUpload = validImages.map { image ->
                    val uri = Uri.parse(image.url)
                    val originPath = UploadHelper.getPathFromUri(context, uri)

                    if (originPath == null) {
                        AppLogger.warn("CampusPostSessionUploader", "无法获取图片路径: ${image.url}")
                        image
                    } else {
                        val compressResult = ImageCompressHelper.compressImageIfNeeded(originPath)

                        compressResult.fold(
                            onSuccess = { compressed ->
                                AppLogger.debug("CampusPostSessionUploader", "图片压缩${if (compressed?.isCompressed == true) "成功" else "跳过"}: ${compressed?.compressedPath}")
                                if (compressed != null) {
                                    pathList.add(compressed.compressedPath)
                                    // Width and height come from the compressed result, which is
                                    // the file added to pathList for upload.
                                    image.copy(
                                        width = compressed.width,
                                        height = compressed.height
                                    )
                                } else {
                                    image
                                }
                            },
                            onFailure = { e ->
                                AppLogger.error("CampusPostSessionUploader", "图片压缩失败，使用原图: $originPath", e)
                                pathList.add(originPath)
                                image
                            }
                        )
                    }
                }

                try {
                    // Bridges the callback-based batch upload into this coroutine. The returned
                    // ids are read by index below, one per path.
                    val successList = suspendCancellableCoroutine<ArrayList<String>> { continuation ->
                        UploadHelper.publishPics(
                            pathList,
                            { successList ->
                                AppLogger.debug("CampusPostSessionUploader", "Batch upload completed. Success: ${successList.size}/${pathList.size}")

                                AppLogger.debug("CampusPostSessionUploader", "SuccessList details:")
                                successList.forEachIndexed { index, id ->
                                    AppLogger.debug("CampusPostSessionUploader", "  Index $index: successId = '$id'")
                                }

                                continuation.resume(successList)
                            },
                            { progress ->
                                // Upload progress is capped at 99%; 100% is reported once everything is done
                                val adjustedProgress = minOf(progress * 0.99, 99.0)
                                onProgress(adjustedProgress)
                            }
                        )

                        continuation.invokeOnCancellation { }
                    }

                    // A count mismatch throws into the catch below. That catch keeps the images
                    // without ids, so the session later ends as a Failure.
                    if (pathList.size != successList.size) {
                        throw IllegalArgumentException("Path list and success IDs size mismatch")
                    }

                    // A blank id means the upload of that image failed
                    updatedNeedUpload.mapIndexed { index, image ->
                        val successId = successList[index]
                        if (successId.isNotBlank()) {
                            AppLogger.debug("CampusPostSessionUploader", "Upload success: ${image.url} -> $successId")
                            image.copy(fileId = successId)
                        } else {
                            AppLogger.warn("CampusPostSessionUploader", "Upload failed: ${image.url}")
                            image
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.error("CampusPostSessionUploader", "Batch upload failed", e)
                    // Any upload error returns the images as they were before upload, each still
                    // without a file id.
                    updatedNeedUpload
                } finally {
                    // Runs on success and on error alike: compressed temporaries are removed, and
                    // progress reaches 100 before the merge and the server call.
                    deleteCompressedTempFiles(pathList)
                    onProgress(100.0)
                }
            }
        } else {
            AppLogger.debug("CampusPostSessionUploader", "No images need uploading")
            onProgress(100.0)
            emptyList()
        }

        // Merge the uploaded images back into the original order and clear the local path
        val finalImageList = originalImages.map { image ->
            val updatedImage = if (image.fileId.isEmpty()) {
                // Images are matched back by url and the first match wins. Two local images
                // sharing a url therefore both take that match's file id.
                uploadedImages.find { it.url == image.url } ?: image
            } else {
                // Images that arrived with a file id pass through untouched, url included. Only
                // the others have their url cleared next.
                image
            }
            // Local paths are cleared on every image before the request is sent: an image uploaded
            // here held its device uri in url, and the server gives it its file's address.
            if (image.fileId.isEmpty()) updatedImage.copy(url = "") else updatedImage
        }

        AppLogger.debug("CampusPostSessionUploader", "Final image list: ${finalImageList.size} items")

        // Checked after the merge, so an image lost in any step stops the post here with no server
        // call. The steps are an empty url, an unresolved path, a blank id or a batch error.
        val failedImages = finalImageList.filter { it.fileId.isEmpty() }
        if (failedImages.isNotEmpty()) {
            AppLogger.error("CampusPostSessionUploader", "${failedImages.size} images failed to upload")
            return PostUploadResult.Failure("image upload failed")
        }

        // The request built from the merged list, kept in the original image order, is the one
        // submitted.
        val finalRequest = task.request.setUploadedImages(finalImageList)
        return submitSessionToServer(finalRequest)
    }

    /**
     * Deletes the temporary files produced by image compression.
     */
    private fun deleteCompressedTempFiles(paths: List<String>) {
        // Only files whose name begins with "compressed_" are deleted; all other paths are left in place.
        paths.forEach { path ->
            if (File(path).name.startsWith("compressed_")) {
                // Each file gets its own try, so a failed delete is logged and the remaining paths
                // are still processed.
                try {
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                        AppLogger.debug("ImageCompressHelper", "已删除压缩临时文件: $path")
                    }
                } catch (e: Exception) {
                    AppLogger.error("ImageCompressHelper", "删除压缩临时文件失败", e)
                }
            }
        }
    }
}
