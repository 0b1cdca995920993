/*
 * Consumes each delete result once. The holder's loaded flag is set on first delivery, so a
 * re-emitted holder is skipped. Any delivered result, true or false, logs its outcome and sets the
 * view model's replyTarget back to null.
 */
package com.soltarex.feed.widget

import app.log.AppLogger

/**
 * 数据采集器：收集删除评论结果 Flow -> 处理删除成功/失败后的状态重置
 *
 * 整体逻辑：收集 ViewModel.replyTargetFlow，
 * - 当删除成功时：打印日志并清空 replyTarget
 * - 当删除失败时：打印失败日志并清空 replyTarget
 */
class DeleteCommentCollector(private val component: FeedDetailComponent) {

    suspend fun collect() {
        component.commentViewModel.replyTargetFlow.collect { holder ->
            if (holder != null) {
                // 每个结果只处理一次
                val deleted = if (holder.loaded) {
                    // The holder was already handled, so null makes the branch below do nothing.
                    null
                } else {
                    holder.loaded = true
                    holder.value
                }
                if (deleted != null) {
                    if (deleted) {
                        AppLogger.debug("FeedDetailComponent", "删除评论成功")
                        component.commentViewModel.replyTarget.value = null
                    } else {
                        AppLogger.debug("FeedDetailComponent", "删除评论失败")
                        component.commentViewModel.replyTarget.value = null
                    }
                }
            }
        }
    }

}
