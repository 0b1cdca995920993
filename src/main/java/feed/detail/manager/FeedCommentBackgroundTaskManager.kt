/*
 * Submits a comment in the background: it uploads any selected images, then posts the comment
 * through the view model, and reports each stage over RxBus. submitCommentUploadTask launches
 * executeUploadTask on the global scope. That coroutine changes the task's status and progress in
 * place and calls notifyProgress or notifyComplete after each change. Both notifiers post on
 * Dispatchers.Main, and each event carries taskId and loadingCommentId so listeners can tell which
 * task it belongs to.
 */
package feed.detail.manager

import app.log.AppLogger
import com.soltarex.album.api.data.Item
import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel
import com.soltarex.entitys.comment.AtUsers
import coroutine.GlobalScopeHolder
import eventbus.RxBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FeedCommentBackgroundTaskManager {
    val tasks = mutableMapOf<String, CommentUploadTask>()

    /**
     * Status and progress are var because executeUploadTask updates this same object while the
     * notifiers read from it.
     */
    data class CommentUploadTask(
        val taskId: String,
        val postId: String,
        val content: String,
        val targetCommentId: String,
        val atUsers: List<AtUsers> = emptyList(),
        val postCreatorId: String,
        val subjectType: Int = 6,
        val imagePaths: List<String>,
        val imageItems: List<Item>,
        val loadingCommentId: String?,
        var progress: Int = 0,
        var status: CommentUploadStatus
    )

    /**
     * Normal flow is UPLOADING, then SENDING, then SUCCESS. FAILED can follow an image upload that
     * returns null or any exception. PENDING is never set here, so a task starts with whatever
     * status the caller gives it.
     */
    enum class CommentUploadStatus {
        PENDING,
        UPLOADING,
        SENDING,
        SUCCESS,
        FAILED
    }

    data class CommentUploadCompleteEvent(
        val taskId: String,
        val loadingCommentId: String?,
        val isSuccess: Boolean,
        val errorMessage: String?
    )

    data class CommentUploadProgressEvent(
        val taskId: String,
        val loadingCommentId: String?,
        val progress: Int,
        val status: CommentUploadStatus
    )

    fun submitCommentUploadTask(
        task: CommentUploadTask,
        imageManager: CommentImageManager,
        viewModel: FeedDetailCommentViewModel
    ) {
        // The upload runs in the background, independent of the caller's lifecycle
        GlobalScopeHolder.getGlobalScope().launch {
            // This runs on the global scope's default dispatcher. Blocking work is moved to
            // Dispatchers.IO below.
            executeUploadTask(task, imageManager, viewModel)
        }
    }

    private suspend fun executeUploadTask(
        task: CommentUploadTask,
        imageManager: CommentImageManager,
        viewModel: FeedDetailCommentViewModel
    ) {
        try {
            val taskId = task.taskId
            val imagePaths = task.imagePaths

            AppLogger.debug("FeedCommentBackgroundTaskManager", "executeUploadTask: 开始执行任务 taskId=$taskId")

            task.status = CommentUploadStatus.UPLOADING
            notifyProgress(task)

            // With no image paths, the upload step is skipped, so no per-fraction progress events
            // are sent and the comment is posted with an empty picture list.
            val uploadedPictures = if (imagePaths.isNotEmpty()) {
                AppLogger.debug("FeedCommentBackgroundTaskManager", "executeUploadTask: 开始上传 ${imagePaths.size} 张图片")
                val uploadResult = withContext(Dispatchers.IO) {
                    UploadSelectedImagesCoroutine(imageManager) { fraction: Double ->
                        // The upload reports a fraction; the task keeps a percentage.
                        task.progress = (fraction * 100).toInt()
                        notifyProgress(task)
                    }.run()
                }
                // A null result counts as upload failure. The early return stops the comment from
                // being posted without its images.
                if (uploadResult == null) {
                    AppLogger.error("FeedCommentBackgroundTaskManager", "executeUploadTask: 图片上传失败")
                    task.status = CommentUploadStatus.FAILED
                    notifyComplete(task, false, "图片上传失败")
                    return
                }
                AppLogger.debug("FeedCommentBackgroundTaskManager", "executeUploadTask: 图片上传成功，共 ${uploadResult.size} 张")
                uploadResult
            } else {
                emptyList()
            }

            AppLogger.debug("FeedCommentBackgroundTaskManager", "executeUploadTask: 开始发送评论")
            task.status = CommentUploadStatus.SENDING
            // Progress is fixed at 90 while sending, so it never reaches 100 until postComment
            // returns.
            task.progress = 90
            notifyProgress(task)

            withContext(Dispatchers.IO) {
                viewModel.postComment(
                    task.postId, task.content, task.targetCommentId, task.atUsers,
                    task.postCreatorId, task.subjectType, uploadedPictures
                )
            }

            AppLogger.debug("FeedCommentBackgroundTaskManager", "executeUploadTask: 任务执行完成 taskId=${task.taskId}")
            task.status = CommentUploadStatus.SUCCESS
            task.progress = 100
            notifyComplete(task, true, null)
        } catch (e: Exception) {
            AppLogger.error("FeedCommentBackgroundTaskManager", "executeUploadTask: 任务执行失败", e)
            task.status = CommentUploadStatus.FAILED
            notifyComplete(task, false, e.message ?: "上传失败")
        }
    }

    private fun notifyComplete(task: CommentUploadTask, isSuccess: Boolean, errorMessage: String?) {
        GlobalScopeHolder.getGlobalScope().launch(Dispatchers.Main) {
            RxBus.post(
                CommentUploadCompleteEvent(
                    taskId = task.taskId,
                    loadingCommentId = task.loadingCommentId,
                    isSuccess = isSuccess,
                    errorMessage = errorMessage
                )
            )
        }
    }

    /**
     * Lets Java code call this as a static method on the object.
     */
    @JvmStatic
    fun notifyProgress(task: CommentUploadTask) {
        // Task fields are read when this coroutine runs on Main, not when notifyProgress is
        // called. A progress change made in between can therefore show up in an earlier event.
        GlobalScopeHolder.getGlobalScope().launch(Dispatchers.Main) {
            RxBus.post(
                CommentUploadProgressEvent(
                    taskId = task.taskId,
                    loadingCommentId = task.loadingCommentId,
                    progress = task.progress,
                    status = task.status
                )
            )
        }
    }
}
