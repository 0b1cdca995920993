/*
 * Finishes a successful comment send once per result. It schedules a scroll for replies, clears
 * the send result, removes the placeholder loading item, and resets the input, images, hint, reply
 * target and target nickname. The holder's loaded flag makes repeat emissions of the same holder
 * do nothing. loadingCommentId is shared with CommentErrorCollector, which clears it on failure.
 */
package com.soltarex.feed.widget

import app.log.AppLogger
import feed.detail.manager.Holder
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedDetailReplyCommentData
import com.soltarex.feed.model.FeedDetailSendCommentResponse

/**
 * 数据采集器：收集评论发送结果 Flow -> 处理发送成功后的 UI 状态和滚动
 *
 * 整体逻辑：收集 ViewModel.sendResultFlow，
 * 当评论发送成功时：
 * - 若为二级回复，延迟滚动到对应位置；若为一级评论，打印日志
 * - 重置发送结果，移除加载中的评论项
 * - 清空输入框与已选图片
 * - 恢复默认 hint 文本
 * - 若为回复他人的评论，清除该评论的草稿缓存
 * - 将 targetUser 的 nickname 清空
 */
class SendCommentResultCollector(private val component: FeedDetailComponent) {

    suspend fun collect() {
        component.commentViewModel.sendResultFlow.collect { holder ->
            // 每个结果只处理一次
            val result: FeedDetailSendCommentResponse? = if (holder.loaded) {
                null
            } else {
                holder.loaded = true
                holder.value
            }
            if (result != null) {
                AppLogger.debug("FeedDetailComponent", "result: $result")
                // A non-empty rootCommentId marks the sent item as a reply. Its root is looked up
                // 100 ms later rather than now, so the index reflects the list at that moment.
                if (!result.commentInfo.rootCommentId.isNullOrEmpty()) {
                    component.binding.rootView.postDelayed({
                        scrollToFocus(component, result)
                    }, 100)
                } else {
                    AppLogger.debug("FeedDetailComponent", "Post a primary comment")
                }

                // The fresh empty holder reaches this collector with a null value and is skipped,
                // so the handled result is not kept in the flow.
                component.commentViewModel.sendResult.value = Holder(null)

                component.loadingCommentId?.let { hint ->
                    component.removeLoadingComment(hint)
                    component.loadingCommentId = null
                    AppLogger.debug("FeedDetailComponent", "评论发送成功: 已移除加载评论项 $hint")
                }

                component.binding.commentBoard.commentInput.setText("")
                val imageManager = component.commentImageManager
                if (imageManager != null) {
                    imageManager.selectedCommentImages.clear()
                    imageManager.updateCommentPictureRecyclerView()
                    imageManager.updateSendButtonBackground()
                }

                val defaultHint = "说点什么…"
                component.binding.commentBoard.commentInput.let {
                    if (it.hint.toString() != defaultHint) {
                        it.hint = defaultHint
                    }
                }

                component.replyTarget?.let { target ->
                    val commentId = when (target) {
                        is FeedDetailCommentData -> target.id
                        is FeedDetailReplyCommentData -> target.id
                        else -> ""
                    }
                    // An empty id, as for any other target type, leaves the drafts untouched.
                    if (commentId.isNotEmpty()) {
                        component.commentDrafts.remove(commentId)
                    }
                }
                component.replyTarget = null
                component.targetUser?.nickname = ""
                AppLogger.debug("FeedDetailComponent", "评论发送成功，已清空输入框内容和图片")
            }
        }
    }

}

/** Brings the replied-to comment into view once the reply is in the list. */
private fun scrollToFocus(component: FeedDetailComponent, result: FeedDetailSendCommentResponse) {
    // A negative index means the root is not in the list and no scroll happens. Otherwise the
    // scroll is posted to the list's own queue.
    val index = FeedDetailComponent.indexOfComment(component, result.commentInfo.rootCommentId)
    if (index >= 0) {
        val list = component.binding.rvFeedDetailDynamicComment
        list.post(ScrollToPositionRunnable(list, index))
    }
}
