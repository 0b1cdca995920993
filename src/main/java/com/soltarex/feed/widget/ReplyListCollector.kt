/*
 * Refreshes the root comment that a reply snapshot belongs to, or reloads the comment list when
 * that root is not in the adapter.
 */
package com.soltarex.feed.widget

/**
 * 数据采集器：收集回复列表快照 Flow -> 刷新对应评论项
 *
 * 整体逻辑：收集 ViewModel.commentsSnapshotFlow，
 * 当快照列表非空且其第一个回复的 rootCommentId 可以在当前适配器中找到对应评论时，
 * 通过 commentAdapter 以 "open_comment_update" 负载通知该项更新。
 * 若在适配器中未找到对应评论项，则重新加载评论列表。
 */
class ReplyListCollector(private val component: FeedDetailComponent) {

    suspend fun collect() {
        component.commentViewModel.commentsSnapshotFlow.collect { replies ->
            if (replies.isNotEmpty()) {
                // Only the first reply is checked, so all replies in a snapshot are treated as
                // sharing one root. An empty snapshot does nothing.
                val commentId = replies.first().rootCommentId
                val commentIndex = FeedDetailComponent.indexOfComment(component, commentId)
                if (commentIndex != -1) {
                    // With a payload, the adapter can bind a partial update instead of a full
                    // rebind. A null adapter skips the refresh.
                    component.commentAdapter?.notifyItemChanged(commentIndex, "open_comment_update")
                } else {
                    component.commentViewModel.loadComments(
                        workId = component.feedId,
                        cursor = "",
                        workCode = component.commentPlaceholder,
                        link = 1,
                        sortBy = 6,
                        isLoadMore = false
                    )
                }
            }
        }
    }
}
