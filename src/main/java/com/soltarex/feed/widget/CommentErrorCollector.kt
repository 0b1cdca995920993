/*
 * Reacts to comment-send failures only while the component's lifecycle is at least STARTED. It
 * shows a toast, drops any placeholder loading item, and reopens the comment board with focus on
 * the input so the typed text stays. loadingCommentId is shared with SendCommentResultCollector,
 * which clears it on success.
 */
package com.soltarex.feed.widget

import android.view.View
import androidx.lifecycle.flowWithLifecycle
import app.log.AppLogger
import com.soltarex.feed.R
import widgets.toast.ToastDispatcher

/**
 * 数据采集器：收集评论错误 Flow -> Toast 提示 + 恢复评论面板状态
 *
 * 整体逻辑：使用 flowWithLifecycle 绑定组件生命周期，仅在 STARTED 以上状态收集，
 * 当收到 ApiException 时，弹出错误提示（无消息时使用默认文案），
 * 同时移除可能存在的加载评论项，重新显示评论面板并恢复焦点，
 * 确保用户输入内容不丢失。
 */
class CommentErrorCollector(private val component: FeedDetailComponent) {

    suspend fun collect() {
        component.commentViewModel.errorEventsFlow
            .flowWithLifecycle(component.lifecycleOwner.lifecycle)
            .collect { exception ->
                AppLogger.debug("FeedDetailComponent", "评论失败: $exception")
                val errorMessage = exception.message
                // A null, empty or whitespace-only message falls back to the default string
                // resource.
                ToastDispatcher.showMessage(errorMessage?.takeIf { it.isNotBlank() } ?: component.context.getString(R.string.comment_err_default_msg))

                component.loadingCommentId?.let { hint ->
                    component.removeLoadingComment(hint)
                    component.loadingCommentId = null
                    AppLogger.debug("FeedDetailComponent", "评论失败: 已移除加载评论项 $hint")
                }

                component.commentBoardLayout?.visibility = View.VISIBLE
                component.showCommentBoard()
                val commentInput = component.binding.commentBoard.commentInput
                commentInput.requestFocus()
                // The focus request is repeated on a later main-loop turn, after the visibility
                // change above has been queued and handled.
                component.binding.rootView.post {
                    commentInput.requestFocus()
                }

                AppLogger.debug("FeedDetailComponent", "评论发送失败，已重新显示评论面板，保持用户输入内容")
            }
    }

}
