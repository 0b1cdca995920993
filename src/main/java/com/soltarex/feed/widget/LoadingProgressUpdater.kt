/*
 * Applies one upload progress value to the pending pictures of a loading comment, then refreshes
 * that comment's row in the list. update copies the view model's current comments and rewrites the
 * matching comment with copy instead of mutating it. It stores the new list through updateComments
 * and then notifies the adapter with a progress payload. Reply ids are checked before top-level
 * ids because both start with the loading_ prefix.
 */
package com.soltarex.feed.widget

import app.log.AppLogger
import feed.detail.manager.FeedCommentBackgroundTaskManager

/**
 * 加载进度更新协调器：根据 loadingCommentId 更新一级或二级评论中加载中图片的进度，
 * 并刷新评论列表对应项。
 */
class LoadingProgressUpdater(
    private val component: FeedDetailComponent,
    private val progressEvent: FeedCommentBackgroundTaskManager.CommentUploadProgressEvent,
) {
    fun update() {
        val loadingCommentId = progressEvent.loadingCommentId
        val progress = progressEvent.progress
        // A null id targets no comment, so the event is ignored.
        if (loadingCommentId != null) {
            AppLogger.debug("FeedDetailComponent", "updateLoadingProgress: 开始更新进度 - loadingCommentId: $loadingCommentId, progress: $progress")

            val currentComments = component.commentViewModel.comments.value.toMutableList()

            // The reply prefix must be tested first: an id such as loading_reply_x also starts
            // with loading_, and would otherwise be searched among top-level comments.
            if (loadingCommentId.startsWith("loading_reply_")) {
                // 处理二级评论内动态图的进度更新
                for (i in currentComments.indices) {
                    // Only the first top-level comment holding a reply with this id is updated,
                    // then the loop breaks. The notified position is that parent's index i.
                    val comment = currentComments[i]
                    val subCommentIndex = comment.subComments.indexOfFirst { it.id == loadingCommentId }
                    if (subCommentIndex >= 0) {
                        val subComment = comment.subComments[subCommentIndex]
                        // Every picture whose fileId starts with loading_ gets the same progress
                        // value; the other pictures are kept unchanged.
                        val updatedPictures = subComment.pictures.map { picture ->
                            if (picture.fileId.startsWith("loading_")) {
                                AppLogger.debug("FeedDetailComponent", "updateLoadingProgress: 更新二级评论图片进度 - fileId: ${picture.fileId}, 旧进度: ${picture.progress}, 新进度: $progress")
                                picture.copy(progress = progress)
                            } else picture
                        }
                        val updatedSubComment = subComment.copy(pictures = updatedPictures)
                        val newSubComments = comment.subComments.toMutableList()
                        newSubComments[subCommentIndex] = updatedSubComment
                        val updatedComment = comment.copy(subComments = newSubComments)
                        currentComments[i] = updatedComment
                        component.commentViewModel.updateComments(currentComments, false)
                        // Unlike the top-level path, this notify runs inline and requires a
                        // non-null adapter. With progress 40 the payload is
                        // update_reply_progress_40, and a non-null payload lets RecyclerView hand
                        // it to a partial bind.
                        component.commentAdapter!!.notifyItemChanged(i, "update_reply_progress_$progress")
                        AppLogger.debug("FeedDetailComponent", "updateLoadingProgress: 二级评论进度更新完成")
                        break
                    }
                }
            } else if (loadingCommentId.startsWith("loading_")) {
                // 处理一级评论动态图的进度更新
                val index = currentComments.indexOfFirst { it.id == loadingCommentId }
                if (index >= 0) {
                    val comment = currentComments[index]
                    val updatedPictures = comment.pictures.map { picture ->
                        if (picture.fileId.startsWith("loading_")) {
                            picture.copy(progress = progress)
                        } else picture
                    }
                    val updatedComment = comment.copy(pictures = updatedPictures)
                    currentComments[index] = updatedComment

                    // The view model gets the new list first. The row notify is then posted to the
                    // root view's queue and skipped if the adapter is null by the time it runs.
                    component.commentViewModel.updateComments(currentComments, false)
                    AppLogger.debug("FeedDetailComponent", "updateLoadingProgress: 调用notifyItemChanged - index: $index, payload: update_progress_$progress")
                    // 通过 post 调用notifyItemChanged更新进度
                    component.binding.rootView.post {
                        component.commentAdapter?.notifyItemChanged(index, "update_progress_$progress")
                    }
                    AppLogger.debug("FeedDetailComponent", "updateLoadingProgress: 一级评论进度更新完成")
                } else {
                    // An unmatched top-level id is only logged, while an unmatched reply id ends
                    // silently after the loop.
                    AppLogger.warn("FeedDetailComponent", "updateLoadingProgress: 未找到一级评论加载项 - loadingCommentId: $loadingCommentId")
                }
            }
        }
    }
}
