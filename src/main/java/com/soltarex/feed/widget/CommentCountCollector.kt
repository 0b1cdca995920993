package com.soltarex.feed.widget

import android.view.View

/**
 * 数据采集器：收集评论总数 Flow -> 更新 dynamicCommentText UI
 *
 * 整体逻辑：收集 ViewModel.totalCommentsFlow，
 * 当评论总数大于 0 时，在 dynamicCommentText 控件设置文本并显示。
 */
class CommentCountCollector(private val component: FeedDetailComponent) {

    suspend fun collect() {
        component.commentViewModel.totalCommentsFlow.collect { total ->
            if (total > 0) {
                // A total of zero or less changes nothing, so a previously shown count and
                // visibility stay as they were.
                component.binding.tvFeedDetailDynamicComment.text = "$total 条评论"
                component.binding.tvFeedDetailDynamicComment.visibility = View.VISIBLE
            }
        }
    }
}
